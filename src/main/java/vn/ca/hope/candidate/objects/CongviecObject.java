/*
 * Holds one job type (id, name, status) and fills it from a JSONObject.
 */
package vn.ca.hope.candidate.objects;

import org.json.JSONException;
import org.json.JSONObject;

import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.base.JsonModel;

public class CongviecObject extends JsonModel {
	private String job_type_name, job_type_id, status;

	public String getJob_type_id() {
		return job_type_id;
	}

	public String getJob_type_name() {
		return job_type_name;
	}

	public String getStatus() {
		return status;
	}

	@Override
	public void parseJsonToObject(JSONObject jsonObject) {
		try {
			setJob_type_id(jsonObject.getString("job_type_id"));
			setJob_type_name(jsonObject.getString("job_type_name"));
			setStatus(jsonObject.getString("status"));
		} catch (JSONException e) {
			ErrorLogger.log(e);
		}
	}

	public void setJob_type_id(String job_type_id) {
		this.job_type_id = job_type_id;
	}

	public void setJob_type_name(String job_type_name) {
		this.job_type_name = job_type_name;
	}

	public void setStatus(String status) {
		this.status = status;
	}

}

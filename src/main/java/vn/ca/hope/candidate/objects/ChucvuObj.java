/*
 * Holds one job position (id, name, status, icon) and fills it from a JSONObject key by key.
 */
package vn.ca.hope.candidate.objects;

import org.json.JSONObject;

import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.base.JsonModel;

public class ChucvuObj extends JsonModel {
	private String status, job_position_name, job_position_id, position_icon;

	public String getJob_position_id() {
		return job_position_id;
	}

	public String getJob_position_name() {
		return job_position_name;
	}

	public String getPosition_icon() {
		return position_icon;
	}

	public String getStatus() {
		return status;
	}

	@Override
	public void parseJsonToObject(JSONObject jsonObject) {
		try {
			setJob_position_id(jsonObject.getString("job_position_id"));
			setJob_position_name(jsonObject.getString("job_position_name"));
			setStatus(jsonObject.getString("status"));
			setPosition_icon(jsonObject.getString("position_icon"));
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}

	public void setJob_position_id(String job_position_id) {
		this.job_position_id = job_position_id;
	}

	public void setJob_position_name(String job_position_name) {
		this.job_position_name = job_position_name;
	}

	public void setPosition_icon(String position_icon) {
		this.position_icon = position_icon;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}

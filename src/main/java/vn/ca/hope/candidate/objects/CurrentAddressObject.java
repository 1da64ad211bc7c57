/*
 * Holds only a status value and reads it from the status key of a JSONObject.
 */
package vn.ca.hope.candidate.objects;

import org.json.JSONException;
import org.json.JSONObject;

import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.base.JsonModel;

public class CurrentAddressObject extends JsonModel {
	private String status;

	public String getStatus() {
		return status;
	}

	@Override
	public void parseJsonToObject(JSONObject jsonObject) {
		try {
			setStatus(jsonObject.getString("status"));
		} catch (JSONException e) {
			ErrorLogger.log(e);
		}
	}

	public void setStatus(String status) {
		this.status = status;
	}

}

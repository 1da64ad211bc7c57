/*
 * Holds a status and a hint read from a JSONObject.
 */
package vn.ca.hope.candidate.objects;

import org.json.JSONException;
import org.json.JSONObject;

import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.base.JsonModel;

public class EducationObject extends JsonModel {
	private String status, hint;

	public String getHint() {
		return hint;
	}

	public String getStatus() {
		return status;
	}

	@Override
	public void parseJsonToObject(JSONObject jsonObject) {
		try {
			setStatus(jsonObject.getString("status"));
			setHint(jsonObject.getString("hint"));
		} catch (JSONException e) {
			ErrorLogger.log(e);
		}
	}

	public void setHint(String hint) {
		this.hint = hint;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}

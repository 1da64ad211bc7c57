/*
 * Holds a status, hint and suggested value and fills them from a JSONObject.
 */
package vn.ca.hope.candidate.objects;

import org.json.JSONObject;

import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.base.JsonModel;

public class DegreeObject extends JsonModel {
	private String staus, hint, suggest_value;

	public String getHint() {
		return hint;
	}

	public String getStaus() {
		return staus;
	}

	public String getSuggest_value() {
		return suggest_value;
	}

	@Override
	public void parseJsonToObject(JSONObject jsonObject) {
		try {
			setStaus(jsonObject.getString("status"));
			setHint(jsonObject.getString("hint"));
			setSuggest_value(jsonObject.getString("suggest_value"));

		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}

	public void setHint(String hint) {
		this.hint = hint;
	}

	public void setStaus(String staus) {
		this.staus = staus;
	}

	public void setSuggest_value(String suggest_value) {
		this.suggest_value = suggest_value;
	}
}

/*
 * Holds the status, hint and suggestion values parsed from a JSON object. parseJsonToObject reads
 * them in that order through the setters and logs any failure. Keys read after a missing one keep
 * their previous values.
 */
package vn.ca.hope.candidate.objects;

import org.json.JSONObject;

import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.base.JsonModel;

public class NgonNguObject extends JsonModel{

	private String staus;
	private String hint;
	private String suggest_value;




	public NgonNguObject() {}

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
	public void parseJsonToObject(JSONObject jsonObj) {
		try
		{

            // The JSON key is status, while the field and its accessors are named staus.
            setStaus(jsonObj.getString("status"));
			setHint(jsonObj.getString("hint"));
            setSuggest_value(jsonObj.getString("suggest_value"));



			}
		catch (Exception e) {
			ErrorLogger.log(e);
		}
	}


	public void setHint(String hint){this.hint= hint;}

	public void setStaus(String staus){this.staus= staus;}
	public void setSuggest_value(String suggest_value){this.suggest_value= suggest_value;}


}

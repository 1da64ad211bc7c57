/*
 * Holds one language entry parsed from a JSON object. parseJsonToObject copies language_id,
 * language_name and language_image through the setters in that order. A missing key throws, the
 * exception is logged, and any later field keeps its earlier value. The getters read the fields
 * back unchanged.
 */
package vn.ca.hope.candidate.objects;

import org.json.JSONObject;

import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.base.JsonModel;

public class LanguageObj extends JsonModel {

	private String language_id;
	private String language_image;
	private String language_name;

	public LanguageObj() {
	}

	public String getLanguage_id() {
		return language_id;
	}

	public String getLanguage_image() {
		return language_image;
	}

	public String getLanguage_name() {
		return language_name;
	}

	@Override
	public void parseJsonToObject(JSONObject jsonObj) {
		try
		{
			setLanguage_id(jsonObj.getString("language_id"));
			setLanguage_name(jsonObj.getString("language_name"));
			setLanguage_image(jsonObj.getString("language_image"));
		}
		catch (Exception e) {
			ErrorLogger.log(e);
		}
	}

	public void setLanguage_id(String language_id) {
		this.language_id = language_id;
	}

	public void setLanguage_image(String language_image) {
		this.language_image = language_image;
	}

	public void setLanguage_name(String language_name) {
		this.language_name = language_name;
	}
}

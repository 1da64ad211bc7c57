/*
 * Pairs a university id with its name, both read from JSON in parseJsonToObject.
 */
package vn.ca.hope.candidate.objects;

import org.json.JSONObject;

import vn.ca.hope.candidate.base.JsonModel;

public class UniversityObj extends JsonModel {
	private String name;
	private String university_id;

	public String getName() {
		return name;
	}

	public String getUniversity_id() {
		return university_id;
	}

	@Override
	public void parseJsonToObject(JSONObject json) {
		// Any exception is discarded without logging. A missing university_id leaves both fields
		// unset.
		try {
			setUniversity_id(json.getString("university_id"));
			setName(json.getString("name"));
		} catch (Exception ex) {
		}
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setUniversity_id(String university_id) {
		this.university_id = university_id;
	}

}

/*
 * Holds one degree option (id and name) and fills it from the degree_id and degree_name keys of a
 * JSONObject.
 */
package vn.ca.hope.candidate.objects;

import org.json.JSONObject;

import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.base.JsonModel;

public class DegreeObj extends JsonModel {
	private String degree_name, degree_id;

	public String getDegree_id() {
		return degree_id;
	}

	public String getDegree_name() {
		return degree_name;
	}

	@Override
	public void parseJsonToObject(JSONObject jsonObject) {
		try {
			setDegree_id(jsonObject.getString("degree_id"));
			setDegree_name(jsonObject.getString("degree_name"));
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}

	public void setDegree_id(String degree_id) {
		this.degree_id = degree_id;
	}

	public void setDegree_name(String degree_name) {
		this.degree_name = degree_name;
	}

}

package vn.ca.hope.candidate.objects;

import org.json.JSONObject;

import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.base.JsonModel;

public class CompanyObj extends JsonModel {
	private String employer_id, name, short_name, logo, address;

	public String getAddress() {
		return address;
	}

	public String getEmployer_id() {
		return employer_id;
	}

	public String getLogo() {
		return logo;
	}

	public String getName() {
		return name;
	}

	public String getShort_name() {
		return short_name;
	}

	/**
	 * Fields are read in this order, and getString throws on the first missing key. Fields before
	 * it keep their new values, the rest stay as they were, and the failure is logged but not
	 * rethrown.
	 */
	@Override
	public void parseJsonToObject(JSONObject jsonObject) {
		try {
			setEmployer_id(jsonObject.getString("employer_id"));
			setName(jsonObject.getString("name"));
			setShort_name(jsonObject.getString("short_name"));
			setLogo(jsonObject.getString("logo"));
			setAddress(jsonObject.getString("address"));
		} catch (Exception e) {
			ErrorLogger.logException(e);
		}
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setEmployer_id(String employer_id) {
		this.employer_id = employer_id;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setShort_name(String short_name) {
		this.short_name = short_name;
	}

}

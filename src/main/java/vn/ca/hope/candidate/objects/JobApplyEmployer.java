/*
 * Carries an employer's profile as strings, including names, logo, cover photo, address,
 * coordinates and description, filled from one JSON object by parseJsonToObject. Each key matches
 * a field name, and the getters return whatever the last parse or setter stored.
 */
package vn.ca.hope.candidate.objects;

import org.json.JSONException;
import org.json.JSONObject;

import vn.ca.hope.candidate.base.JsonModel;
import vn.ca.hope.candidate.base.ErrorLogger;

public class JobApplyEmployer extends JsonModel
{
	private String address;

	private String cover_photo;

	private String description;

	private String employer_id;

	/**
	 * Latitude and longitude are kept as text, so any numeric use needs parsing first.
	 */
	private String geo_latitude;

	private String geo_longitude;

	private String logo;

	private String name;

	private String user_name;

	public String getAddress()
	{
		return address;
	}

	public String getCover_photo()
	{
		return cover_photo;
	}

	public String getDescription()
	{
		return description;
	}

	public String getEmployer_id()
	{
		return employer_id;
	}

	public String getGeo_latitude()
	{
		return geo_latitude;
	}

	public String getGeo_longitude()
	{
		return geo_longitude;
	}

	public String getLogo()
	{
		return logo;
	}

	public String getName()
	{
		return name;
	}

	public String getUser_name()
	{
		return user_name;
	}

	@Override
	public void parseJsonToObject(JSONObject jsonObject)
	{
		// Nine keys are read in a fixed order from employer_id to description; the first missing
		// one throws JSONException, which is logged and stops the rest, e.g. with no logo key only
		// employer_id, user_name and name are set and logo through description keep their prior
		// values.
		try
		{
			setEmployer_id(jsonObject.getString("employer_id"));
			setUser_name(jsonObject.getString("user_name"));
			setName(jsonObject.getString("name"));
			setLogo(jsonObject.getString("logo"));
			setCover_photo(jsonObject.getString("cover_photo"));
			setAddress(jsonObject.getString("address"));
			setGeo_latitude(jsonObject.getString("geo_latitude"));
			setGeo_longitude(jsonObject.getString("geo_longitude"));
			setDescription(jsonObject.getString("description"));
		}
		catch (JSONException e)
		{
			ErrorLogger.log(e);
		}
	}

	public void setAddress(String address)
	{
		this.address = address;
	}

	public void setCover_photo(String cover_photo)
	{
		this.cover_photo = cover_photo;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public void setEmployer_id(String employer_id)
	{
		this.employer_id = employer_id;
	}

	public void setGeo_latitude(String geo_latitude)
	{
		this.geo_latitude = geo_latitude;
	}

	public void setGeo_longitude(String geo_longitude)
	{
		this.geo_longitude = geo_longitude;
	}

	public void setLogo(String logo)
	{
		this.logo = logo;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public void setUser_name(String user_name)
	{
		this.user_name = user_name;
	}
}

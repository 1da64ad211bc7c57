/*
 * Fills four hobby string fields from a JSON object whose keys match the field names, so each
 * getter returns that key's text after parseJsonToObject runs.
 */
package vn.ca.hope.candidate.objects;

import org.json.JSONException;
import org.json.JSONObject;

import vn.ca.hope.candidate.base.JsonModel;
import vn.ca.hope.candidate.base.ErrorLogger;

public class HobbyObject extends JsonModel
{
	private String hobby_icon;
	private String hobby_id;
	private String hobby_name;
	private String status;

	public String getHobby_icon()
	{
		return hobby_icon;
	}

	public String getHobby_id()
	{
		return hobby_id;
	}

	public String getHobby_name()
	{
		return hobby_name;
	}

	public String getStatus()
	{
		return status;
	}

	@Override
	public void parseJsonToObject(JSONObject object)
	{
		// A JSONException from a missing key is logged and not rethrown, so callers get a partly
		// filled object: with no status key, id, name and icon are set and status stays null on a
		// new instance.
		try
		{
			setHobby_id(object.getString("hobby_id"));
			setHobby_name(object.getString("hobby_name"));
			setHobby_icon(object.getString("hobby_icon"));
			setStatus(object.getString("status"));
		}
		catch (JSONException e)
		{
			ErrorLogger.log(e);
		}
	}

	public void setHobby_icon(String hobby_icon)
	{
		this.hobby_icon = hobby_icon;
	}

	public void setHobby_id(String hobby_id)
	{
		this.hobby_id = hobby_id;
	}

	public void setHobby_name(String hobby_name)
	{
		this.hobby_name = hobby_name;
	}

	public void setStatus(String status)
	{
		this.status = status;
	}
}

/*
 * Maps one hobby JSON object, with keys hobby_id, hobby_name, hobby_icon and status, onto four
 * string fields through parseJsonToObject; it reads the same keys in the same order as
 * HobbyObject.
 */
package vn.ca.hope.candidate.objects;

import org.json.JSONException;
import org.json.JSONObject;

import vn.ca.hope.candidate.base.JsonModel;
import vn.ca.hope.candidate.base.ErrorLogger;

public class HobbyObj extends JsonModel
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
	public void parseJsonToObject(JSONObject jsonObject)
	{
		// Keys are read one by one; a missing key makes getString throw JSONException, which is
		// logged, and every field after it keeps its prior value, e.g. without hobby_icon only id
		// and name get set.
		try
		{
			setHobby_id(jsonObject.getString("hobby_id"));
			setHobby_name(jsonObject.getString("hobby_name"));
			setHobby_icon(jsonObject.getString("hobby_icon"));
			setStatus(jsonObject.getString("status"));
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

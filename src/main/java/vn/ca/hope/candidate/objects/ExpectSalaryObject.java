/*
 * Carries a salary suggestion made of a status, a hint and a suggested value, filled from a JSON
 * object by parseJsonToObject through the setters.
 */
package vn.ca.hope.candidate.objects;

import org.json.JSONObject;

import vn.ca.hope.candidate.base.JsonModel;
import vn.ca.hope.candidate.base.ErrorLogger;

public class ExpectSalaryObject extends JsonModel
{
	private String hint;
	private String status;
	private String suggest_value;

	public String getHint()
	{
		return hint;
	}

	public String getStatus()
	{
		return status;
	}

	public String getSuggest_value()
	{
		return suggest_value;
	}

	@Override
	public void parseJsonToObject(JSONObject object)
	{
		// Keys are read in the order status, hint, suggest_value; getString throws on a missing
		// key, so the fields after it keep their previous values, and the broad catch logs any
		// exception instead of passing it up.
		try
		{
			setStatus(object.getString("status"));
			setHint(object.getString("hint"));
			setSuggest_value(object.getString("suggest_value"));
		}
		catch (Exception e)
		{
			ErrorLogger.log(e);
		}
	}

	public void setHint(String hint)
	{
		this.hint = hint;
	}

	public void setStatus(String status)
	{
		this.status = status;
	}

	public void setSuggest_value(String suggest_value)
	{
		this.suggest_value = suggest_value;
	}
}

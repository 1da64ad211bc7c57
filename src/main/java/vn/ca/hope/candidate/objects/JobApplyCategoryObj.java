/*
 * Holds the same three-id link between a job and a category as JobApplyCategory, filled from a
 * JSON object by parseJsonToObject.
 */
package vn.ca.hope.candidate.objects;

import org.json.JSONException;
import org.json.JSONObject;

import vn.ca.hope.candidate.base.JsonModel;
import vn.ca.hope.candidate.base.ErrorLogger;

public class JobApplyCategoryObj extends JsonModel
{
	private String job_category_assoc_id;

	private String job_category_id;

	private String job_id;

	public String getJob_category_assoc_id()
	{
		return job_category_assoc_id;
	}

	public String getJob_category_id()
	{
		return job_category_id;
	}

	public String getJob_id()
	{
		return job_id;
	}

	@Override
	public void parseJsonToObject(JSONObject jsonObject)
	{
		try
		{
			// Here job_id is read before job_category_id, so if job_category_id is missing the
			// association id and job id are set and the category id keeps its prior value; the
			// JSONException is only logged.
			setJob_category_assoc_id(jsonObject
					.getString("job_category_assoc_id"));
			setJob_id(jsonObject.getString("job_id"));
			setJob_category_id(jsonObject.getString("job_category_id"));
		}
		catch (JSONException e)
		{
			ErrorLogger.log(e);
		}
	}

	public void setJob_category_assoc_id(String job_category_assoc_id)
	{
		this.job_category_assoc_id = job_category_assoc_id;
	}

	public void setJob_category_id(String job_category_id)
	{
		this.job_category_id = job_category_id;
	}

	public void setJob_id(String job_id)
	{
		this.job_id = job_id;
	}
}

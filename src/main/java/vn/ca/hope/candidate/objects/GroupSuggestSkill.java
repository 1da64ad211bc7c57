/*
 * Turns a JSON array into a list of SuggestSkillObj, one per element, kept in a single field that
 * getSuggestSkillObjs returns.
 */
package vn.ca.hope.candidate.objects;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

import vn.ca.hope.candidate.base.JsonModel;

public class GroupSuggestSkill extends JsonModel
{
	private ArrayList<SuggestSkillObj> suggestSkillObjs;

	public ArrayList<SuggestSkillObj> getSuggestSkillObjs()
	{
		return suggestSkillObjs;
	}

	public void parseJsonToObject(JSONArray jsonArray)
	{
		// Each call replaces the list, so parsing twice keeps only the second array's items.
		suggestSkillObjs = new ArrayList<SuggestSkillObj>();
		for (int i = 0; i < jsonArray.length(); i++)
		{
			SuggestSkillObj suggestSkillObj = new SuggestSkillObj();
			// A JSONException here is dropped and the blank SuggestSkillObj is still added, so a
			// three-element array with one non-object element still yields three entries.
			try
			{
				suggestSkillObj.parseJsonToObject(jsonArray.getJSONObject(i));
			}
			catch (JSONException e)
			{
			}
			suggestSkillObjs.add(suggestSkillObj);
		}
	}

	public void setSuggestSkillObjs(
			ArrayList<SuggestSkillObj> suggestSkillObjs)
	{
		this.suggestSkillObjs = suggestSkillObjs;
	}
}

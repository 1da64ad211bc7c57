/*
 * Keeps groups of suggested skills, built from a JSON array of arrays or loaded from
 * selected_suggest_skill.dat. saveToLocal writes the whole object as Gson JSON, and
 * getLocalSuggestSkill reads it back through GsonHelper, so the field name is the stored key.
 */
package vn.ca.hope.candidate.objects;

import jsonutil.GsonHelper;

import storage.FileStorage;

import android.content.Context;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;

import vn.ca.hope.candidate.base.ErrorLogger;

public class SelectedSuggestSkill {
    private static final String SUGGEST_SKILL_FILE="selected_suggest_skill.dat";
    private ArrayList<GroupSuggestSkill> selectedSuggestSkillObjs;

    public static SelectedSuggestSkill getLocalSuggestSkill(Context context) {
        String json=FileStorage.read(context,SUGGEST_SKILL_FILE);
        return GsonHelper.fromJson(json, SelectedSuggestSkill.class);
    }

    /**
     * Each element must itself be a JSON array, which is handed to
     * GroupSuggestSkill.parseJsonToObject. The list is stored only after the loop, so if
     * getJSONArray or a group's parse throws, the error is logged and the returned object keeps a
     * null list.
     */
    public static SelectedSuggestSkill getFromJson(JSONArray json){
        SelectedSuggestSkill suggestSkill=new SelectedSuggestSkill();
        try {
            ArrayList<GroupSuggestSkill> groupSuggestSkills=new ArrayList<>();
            for(int i=0;i<json.length();i++){
                GroupSuggestSkill groupSuggestSkill=new GroupSuggestSkill();
                groupSuggestSkill.parseJsonToObject(json.getJSONArray(i));
                groupSuggestSkills.add(groupSuggestSkill);
            }
            suggestSkill.setSelectedSuggestSkillObjs(groupSuggestSkills);
        } catch (Exception e){
            ErrorLogger.log(e);
        }
        return suggestSkill;
    }

    public ArrayList<GroupSuggestSkill> getSelectedSuggestSkillObjs() {
        return selectedSuggestSkillObjs;
    }

    public boolean saveToLocal(Context context) {
        Gson gson=new Gson();
        String json=gson.toJson(this);
        return FileStorage.write(context,SUGGEST_SKILL_FILE,json);
    }

    public void setSelectedSuggestSkillObjs(ArrayList<GroupSuggestSkill> suggestSkillObjs) {
        this.selectedSuggestSkillObjs = suggestSkillObjs;
    }
}

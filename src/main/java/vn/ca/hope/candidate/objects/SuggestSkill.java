/*
 * Holds skill suggestions as a list of GroupSuggestSkill groups. getFromJson builds them from a
 * nested JSON array, and saveToLocal writes the whole object as Gson JSON to a file.
 * getLocalSuggestSkill reads that same file back through GsonHelper.
 */
package vn.ca.hope.candidate.objects;

import jsonutil.GsonHelper;

import storage.FileStorage;

import android.content.Context;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;

import vn.ca.hope.candidate.base.JsonModel;
import vn.ca.hope.candidate.base.ErrorLogger;

public class SuggestSkill extends JsonModel {

    /**
     * The read and write paths share this name; changing it makes data saved under the old name
     * unreachable.
     */
    private static final String SUGGEST_SKILL_FILE = "suggest_skill.dat";
    private ArrayList<GroupSuggestSkill> groupSuggestSkills;

    public static SuggestSkill getLocalSuggestSkill(Context ctx) {
        String json = FileStorage.readFile(ctx, SUGGEST_SKILL_FILE);
        return GsonHelper.fromJson(json, SuggestSkill.class);
    }

    /**
     * Each element of the outer array must itself be a JSON array, which one GroupSuggestSkill
     * parses. The list is attached only after the loop finishes, so any exception leaves
     * groupSuggestSkills null. A non-null SuggestSkill is still returned.
     */
    public static SuggestSkill getFromJson(JSONArray groupJsonArray) {
        SuggestSkill ss = new SuggestSkill();
        try {
            ArrayList<GroupSuggestSkill> groups = new ArrayList<>();
            for (int i = 0; i < groupJsonArray.length(); i++) {
                GroupSuggestSkill group = new GroupSuggestSkill();
                JSONArray groupJson = groupJsonArray.getJSONArray(i);
                group.parseJsonToObject(groupJson);
                groups.add(group);
            }
            ss.setGroupSuggestSkills(groups);
        } catch (Exception ex) {
            ErrorLogger.log(ex);
        }
        return ss;
    }

    public ArrayList<GroupSuggestSkill> getGroupSuggestSkills() {
        return groupSuggestSkills;
    }

    public boolean saveToLocal(Context ctx) {
        // Serializes this whole instance, including the groups list, and returns whatever
        // FileStorage.writeFile reports.
        return FileStorage.writeFile(ctx, SUGGEST_SKILL_FILE, (new Gson()).toJson(this));
    }

    public void setGroupSuggestSkills(ArrayList<GroupSuggestSkill> groupSuggestSkills) {
        this.groupSuggestSkills = groupSuggestSkills;
    }
}

/*
 * Keeps a list of BasicSkillObj entries and moves it between two forms: a server JSONArray, parsed
 * item by item, and the local basic_skill.dat file, which saveToLocal writes as Gson JSON and
 * getLocalBasicSkill reads back.
 */
package vn.ca.hope.candidate.objects.basicskill;

import jsonutil.GsonHelper;

import storage.FileStorage;

import android.content.Context;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;

import vn.ca.hope.candidate.base.JsonModel;
import vn.ca.hope.candidate.base.ErrorLogger;

public class BasicSkill extends JsonModel {

    private static final String BASIC_SKILL_FILE = "basic_skill.dat";

    private ArrayList<BasicSkillObj> basicSkillObjs;

    public static BasicSkill getLocalBasicSkill(Context context) {
        return GsonHelper.fromJson(FileStorage.readFile(context, BASIC_SKILL_FILE), BasicSkill.class);
    }

    /**
     * A null array or a non-object element throws here. The exception is logged and the result has
     * no list, because setBasicSkillObjs runs only after the whole loop finishes.
     */
    public static BasicSkill getFromJson(JSONArray array) {
        BasicSkill basicSkill = new BasicSkill();
        try {
            ArrayList<BasicSkillObj> basicSkillObjs = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                BasicSkillObj basicSkillObj = new BasicSkillObj();
                basicSkillObj.parseJsonToObject(array.getJSONObject(i));
                basicSkillObjs.add(basicSkillObj);
            }
            basicSkill.setBasicSkillObjs(basicSkillObjs);
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
        return basicSkill;
    }

    public ArrayList<BasicSkillObj> getBasicSkillObjs() {
        return basicSkillObjs;
    }

    public void setBasicSkillObjs(ArrayList<BasicSkillObj> basicSkillObjs) {
        this.basicSkillObjs = basicSkillObjs;
    }

    /**
     * Gson writes all non-static fields, so each item's isChecked flag is saved too.
     */
    public boolean saveToLocal(Context context) {
        return FileStorage.writeFile(context, BASIC_SKILL_FILE, new Gson().toJson(this).toString());
    }
}

/*
 * Holds one soft skill of a candidate: its id, name, English name, icon, status and level, all
 * kept as strings. parseJsonToObject reads the six keys in a fixed order and catches every
 * exception, logging it, so a partial object can come back with no sign of the failure. The fields
 * are package-private, so classes in this package can use them directly.
 */
package vn.ca.hope.candidate.objects;

import org.json.JSONObject;

import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.base.JsonModel;

public class CandidateSoftSkill extends JsonModel {
    String level;
    String soft_skill_icon;
    String soft_skill_id;
    String soft_skill_name;
    String soft_skill_name_eng;
    /**
     * Status of this skill entry as the server sends it, kept as a string.
     */
    String status;

    public String getLevel() {
        return this.level;
    }

    public String getSoft_skill_icon() {
        return this.soft_skill_icon;
    }

    public String getSoft_skill_id() {
        return this.soft_skill_id;
    }

    public String getSoft_skill_name() {
        return this.soft_skill_name;
    }

    public String getSoft_skill_name_eng() {
        return this.soft_skill_name_eng;
    }

    public String getStatus() {
        return this.status;
    }

    @Override
    public void parseJsonToObject(JSONObject object) {
        try {
            // The order is id, name, icon, status, level, then English name. A missing
            // "soft_skill_icon", for example, leaves the id and name set, but the icon and the
            // three fields after it unset.
            setSoft_skill_id(object.getString("soft_skill_id"));
            setSoft_skill_name(object.getString("soft_skill_name"));
            setSoft_skill_icon(object.getString("soft_skill_icon"));
            setStatus(object.getString("status"));
            setLevel(object.getString("level"));
            // The English name is read last, so it is set only when all five earlier keys were
            // present.
            setSoft_skill_name_eng(object.getString("soft_skill_name_eng"));
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
    }

    public void setLevel(String str) {
        this.level = str;
    }

    public void setSoft_skill_icon(String str) {
        this.soft_skill_icon = str;
    }

    public void setSoft_skill_id(String str) {
        this.soft_skill_id = str;
    }

    public void setSoft_skill_name(String str) {
        this.soft_skill_name = str;
    }

    public void setSoft_skill_name_eng(String str) {
        this.soft_skill_name_eng = str;
    }

    public void setStatus(String str) {
        this.status = str;
    }
}

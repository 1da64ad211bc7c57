/*
 * Soft-skill entry of a candidate: id, name, icon, status and level. All are kept as strings and
 * read from the like-named JSON keys by parseJsonToObject.
 */
package vn.ca.hope.candidate.objects;

import org.json.JSONException;
import org.json.JSONObject;

import vn.ca.hope.candidate.base.JsonModel;
import vn.ca.hope.candidate.base.ErrorLogger;

public class KynangObject extends JsonModel {
    private String soft_skill_id;
    private String soft_skill_name;
    private String status;
    private String level;
    private String soft_skill_icon;

    public String getLevel() {
        return level;
    }

    public String getSoft_skill_icon() {
        return soft_skill_icon;
    }

    public String getSoft_skill_id() {
        return soft_skill_id;
    }

    public String getSoft_skill_name() {
        return soft_skill_name;
    }

    public String getStatus() {
        return status;
    }

    @Override
    public void parseJsonToObject(JSONObject objectJSon) {
        // Keys are read as id, name, icon, status, level. The first missing one ends parsing,
        // keeps the fields stored so far and logs the JSONException through ErrorLogger.
        try {
            this.setSoft_skill_id(objectJSon.getString("soft_skill_id"));
            this.setSoft_skill_name(objectJSon.getString("soft_skill_name"));
            this.setSoft_skill_icon(objectJSon.getString("soft_skill_icon"));
            this.setStatus(objectJSon.getString("status"));
            this.setLevel(objectJSon.getString("level"));
        } catch (JSONException e) {
            ErrorLogger.logException(e);
        }
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setSoft_skill_icon(String soft_skill_icon) {
        this.soft_skill_icon = soft_skill_icon;
    }

    public void setSoft_skill_id(String soft_skill_id) {
        this.soft_skill_id = soft_skill_id;
    }

    public void setSoft_skill_name(String soft_skill_name) {
        this.soft_skill_name = soft_skill_name;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}

/*
 * Represents one job-category entry in the basic-skill list: parseJsonToObject copies seven string
 * fields from a JSONObject, and isChecked is an extra selection flag that the JSON parse never
 * sets.
 */
package vn.ca.hope.candidate.objects.basicskill;

import org.json.JSONObject;

import vn.ca.hope.candidate.base.JsonModel;
import vn.ca.hope.candidate.base.ErrorLogger;

public class BasicSkillObj extends JsonModel {

    private String group;
    private String job_category_id;
    private String job_category_image;
    private String job_category_name;
    private String job_category_name_vn;
    private String job_category_parent_id;
    private String status;
    /**
     * Starts false for each new object and changes only through setChecked; since Gson writes all
     * fields, it survives a saveToLocal and getLocalBasicSkill round trip in BasicSkill.
     */
    private boolean isChecked = false;

    public String getGroup() {
        return group;
    }

    public String getJob_category_id() {
        return job_category_id;
    }

    public String getJob_category_image() {
        return job_category_image;
    }

    public String getJob_category_name() {
        return job_category_name;
    }

    public String getJob_category_name_vn() {
        return job_category_name_vn;
    }

    public String getJob_category_parent_id() {
        return job_category_parent_id;
    }

    public String getStatus() {
        return status;
    }

    public boolean isChecked() {
        return isChecked;
    }

    /**
     * Keys are read in a fixed order, and getString throws on a missing key, so one absent key
     * leaves that field and every later one untouched. Example: without "status", id, name and
     * name_vn are set while status, parent_id, image and group keep their previous values (null on
     * a new object). The exception is logged, not rethrown, so callers cannot tell a partial parse
     * from a full one.
     */
    @Override
    public void parseJsonToObject(JSONObject object) {
        try {
            setJob_category_id(object.getString("job_category_id"));
            setJob_category_name(object.getString("job_category_name"));
            setJob_category_name_vn(object.getString("job_category_name_vn"));
            setStatus(object.getString("status"));
            setJob_category_parent_id(object.getString("job_category_parent_id"));
            setJob_category_image(object.getString("job_category_image"));
            setGroup(object.getString("group"));
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setJob_category_id(String job_category_id) {
        this.job_category_id = job_category_id;
    }

    public void setJob_category_image(String job_category_image) {
        this.job_category_image = job_category_image;
    }

    public void setJob_category_name(String job_category_name) {
        this.job_category_name = job_category_name;
    }

    public void setJob_category_name_vn(String job_category_name_vn) {
        this.job_category_name_vn = job_category_name_vn;
    }

    public void setJob_category_parent_id(String job_category_parent_id) {
        this.job_category_parent_id = job_category_parent_id;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}

/*
 * Holds one suggested job category entry: job_category_id, job_category_name_vn,
 * group_related_order and an int selected value. parseJsonToObject fills them from JSON through
 * the setters.
 */
package vn.ca.hope.candidate.objects;

import org.json.JSONObject;

import vn.ca.hope.candidate.base.JsonModel;
import vn.ca.hope.candidate.base.ErrorLogger;

public class SuggestSkillObj extends JsonModel {
    private String group_related_order;
    private String job_category_id;
    private String job_category_name_vn;
    /**
     * Read with getInt, so a non-numeric value makes parsing fail; it stays 0 until set.
     */
    private int selected;

    public String getGroup_related_order() {
        return group_related_order;
    }

    public String getJob_category_id() {
        return job_category_id;
    }

    public String getJob_category_name_vn() {
        return job_category_name_vn;
    }

    public int getSelected() {
        return selected;
    }

    @Override
    public void parseJsonToObject(JSONObject json) {
        try {
            // selected is read first, so if it is missing or not numeric none of the three string
            // fields are set. Later keys that fail leave only the fields after them unset. Every
            // exception is logged, not rethrown.
            setSelected(json.getInt("selected"));
            setJob_category_id(json.getString("job_category_id"));
            setJob_category_name_vn(json.getString("job_category_name_vn"));
            setGroup_related_order(json.getString("group_related_order"));
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    public void setGroup_related_order(String group_related_order) {
        this.group_related_order = group_related_order;
    }

    public void setJob_category_id(String job_category_id) {
        this.job_category_id = job_category_id;
    }

    public void setJob_category_name_vn(String job_category_name_vn) {
        this.job_category_name_vn = job_category_name_vn;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }
}

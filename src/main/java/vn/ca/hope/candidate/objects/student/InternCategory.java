/*
 * Holds one internship job category read from a JSON object, plus a selection flag that JSON never
 * sets and that starts false. parseJsonToObject reads the id and then the Vietnamese name with
 * getString.
 */
package vn.ca.hope.candidate.objects.student;

import org.json.JSONException;
import org.json.JSONObject;

import vn.ca.hope.candidate.base.JsonModel;

public class InternCategory extends JsonModel {
    private String job_category_id;
    private String job_category_name_vn;
    private boolean isChoose = false;

    public String getJob_category_id() {
        return this.job_category_id;
    }

    public String getJob_category_name_vn() {
        return this.job_category_name_vn;
    }

    public boolean isChoose() {
        return this.isChoose;
    }

    @Override
    public void parseJsonToObject(JSONObject object) {
        try {
            // getString throws on a missing key, so if the id is absent the name is never read,
            // both stay null, and the exception is dropped.
            setJob_category_id(object.getString("job_category_id"));
            setJob_category_name_vn(object.getString("job_category_name_vn"));
        } catch (JSONException e) {
        }
    }

    public void setChoose(boolean isChoose) {
        this.isChoose = isChoose;
    }

    public void setJob_category_id(String jobCategoryId) {
        this.job_category_id = jobCategoryId;
    }

    public void setJob_category_name_vn(String jobCategoryNameVn) {
        this.job_category_name_vn = jobCategoryNameVn;
    }
}

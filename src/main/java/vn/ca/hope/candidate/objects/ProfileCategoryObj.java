/*
 * Child job category, filled from JSON by parseJsonToObject using four string keys.
 * ProfileParentCategoryObj builds one of these for each entry of its "child" array.
 */
package vn.ca.hope.candidate.objects;

import org.json.JSONException;
import org.json.JSONObject;

import vn.ca.hope.candidate.base.JsonModel;
import vn.ca.hope.candidate.base.ErrorLogger;

public class ProfileCategoryObj extends JsonModel {
    private String job_category_id;
    private String job_category_image;
    private String  job_category_name;
    private String job_category_parent_id;

    public String getJob_category_id() {
        return job_category_id;
    }

    public String getJob_category_image() {
        return job_category_image;
    }

    public String getJob_category_name() {
        return job_category_name;
    }

    public String getJob_category_parent_id() {
        return job_category_parent_id;
    }

    @Override
    public void parseJsonToObject(final JSONObject jobj) {
        try {
            setJob_category_parent_id(jobj.getString("job_category_parent_id"));
            setJob_category_id(jobj.getString("job_category_id"));
            setJob_category_name(jobj.getString("job_category_name"));
            setJob_category_image(jobj.getString("job_category_image"));
        } catch (JSONException e) {
            ErrorLogger.log(e);
        }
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

    public void setJob_category_parent_id(String job_category_parent_id) {
        this.job_category_parent_id = job_category_parent_id;
    }
}

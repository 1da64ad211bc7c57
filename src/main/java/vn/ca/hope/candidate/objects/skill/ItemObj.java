/*
 * Parses one selectable job category inside a ChildObj group. It reads its ids, names, image,
 * status and group as strings and, when present, a Description that arrives as JSON text embedded
 * in a string field. ChildObj creates each instance and calls parseJsonToObject on it.
 */
package vn.ca.hope.candidate.objects.skill;

import android.text.TextUtils;

import org.json.JSONObject;

import vn.ca.hope.candidate.base.JsonModel;
import vn.ca.hope.candidate.base.ErrorLogger;

public class ItemObj extends JsonModel {
    private Description description;
    private String group;
    private String job_category_id;
    private String job_category_image;
    private String job_category_name_vn;
    private String job_category_parent_id;
    private String status;

    private String job_category_name;



    public Description getDescription() {
        return description;
    }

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

    @Override
    public void parseJsonToObject(JSONObject obj) {
        // Keys are read in order with getString, so the first missing key throws and every later
        // field stays unset. The catch only logs it, so callers get a partly filled object rather
        // than an error.
        try {
            setJob_category_id(obj.getString("job_category_id"));
            setJob_category_name(obj.getString("job_category_name"));
            setJob_category_image(obj.getString("job_category_image"));
            setJob_category_name_vn(obj.getString("job_category_name_vn"));
            setStatus(obj.getString("status"));
            setJob_category_parent_id(obj.getString("job_category_parent_id"));
            setJob_category_image(obj.getString("job_category_image"));
            setGroup(obj.getString("group"));
            // description is a string that holds JSON, not a nested object, so it is parsed a
            // second time with new JSONObject; an empty string leaves description null.
            String descriptionStr = obj.getString("description");
            if (!TextUtils.isEmpty(descriptionStr)) {
                // Text that is not a JSON object throws here and is logged; all earlier fields are
                // already set, so only description is lost.
                JSONObject jObject = new JSONObject(descriptionStr);
                Description description = new Description();
                // Description catches its own JSONExceptions, so a malformed inner object still
                // yields a Description, possibly partly filled.
                description.parseJsonToObject(jObject);
                setDescription(description);
            }

        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    public void setDescription(Description description) {
        this.description = description;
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

/*
 * Parses one top-level job category for Category2. It reads ids, names, image and status strings,
 * a Description decoded from a string that holds JSON, and a list of ChildObj groups. Parsing runs
 * Category2 to ParentCategoryObj to ChildObj to ItemObj, and each level catches and logs its own
 * errors. An isChecked flag, never set by parsing, carries selection state.
 */
package vn.ca.hope.candidate.objects.skill;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import vn.ca.hope.candidate.base.JsonModel;
import vn.ca.hope.candidate.base.ErrorLogger;

public class ParentCategoryObj extends JsonModel {
    private Description description;
    private String job_category_id;
    private String job_category_image;
    private String job_category_name;
    private String job_category_name_vn;
    private String job_category_parent_id;
    private String status;
    /**
     * Null until parsing reaches the child array; parseJsonToObject skips that array in some
     * cases.
     */
    private ArrayList<ChildObj> child;

    /**
     * Defaults to false and is not read by parseJsonToObject, but Gson in Category2.saveToLocal
     * writes it, so it survives a save followed by getLocalCategory.
     */
    private boolean isChecked = false;

    public ArrayList<ChildObj> getChild() {
        return child;
    }

    public Description getDescription() {
        return description;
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

    @Override
    public void parseJsonToObject(JSONObject obj) {
        try {
            // Required keys are read in order; the first missing one throws, is logged, and leaves
            // the later fields, description and child unset.
            setJob_category_id(obj.getString("job_category_id"));
            setJob_category_name(obj.getString("job_category_name"));
            setJob_category_name_vn(obj.getString("job_category_name_vn"));
            setStatus(obj.getString("status"));
            setJob_category_parent_id(obj.getString("job_category_parent_id"));
            setJob_category_image(obj.getString("job_category_image"));
            String descriptionStr = obj.getString("description");
            // Children are read only when description is non-empty, so a category whose
            // description is an empty string gets a null child list even if the JSON has a child
            // array.
            if (!TextUtils.isEmpty(descriptionStr)) {
                JSONObject jObject = new JSONObject(descriptionStr);
                Description description = new Description();
                description.parseJsonToObject(jObject);
                setDescription(description);

                ArrayList<ChildObj> childCategories = new ArrayList<ChildObj>();
                ChildObj categoryObj;
                // Once description is non-empty, child becomes required; if it is missing, the
                // exception is logged after description was set, leaving description present and
                // child null.
                JSONArray array = obj.getJSONArray("child");
                for (int i = 0; i < array.length(); i++) {
                    categoryObj = new ChildObj();
                    categoryObj.parseJsonToObject(array.getJSONObject(i));
                    childCategories.add(categoryObj);
                }
                // Assigned only after the loop; a non-object element aborts it and child stays
                // null.
                setChild(childCategories);
            }

        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public void setChild(ArrayList<ChildObj> child) {
        this.child = child;
    }

    public void setDescription(Description description) {
        this.description = description;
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

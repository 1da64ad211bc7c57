/*
 * Parent job category holding four string fields and a list of ProfileCategoryObj children. It is
 * built either through the full constructor or from JSON, where parseJsonToObject reads the
 * strings and then parses each entry of the "child" array.
 */
package vn.ca.hope.candidate.objects;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.ca.hope.candidate.base.JsonModel;
import vn.ca.hope.candidate.base.ErrorLogger;

public class ProfileParentCategoryObj extends  JsonModel {
    private String job_category_id;
    private String job_category_name;
    private String job_category_parent_id;
    private String job_category_image;

    /**
     * Null after the no-arg constructor until parsing completes or setChild is called. The full
     * constructor stores whatever list it is given, including null.
     */
    private ArrayList<ProfileCategoryObj> child;

    public ProfileParentCategoryObj() {
    }

    /**
     * Keeps the list reference itself, so later changes made to that list show up in this object.
     */
    public ProfileParentCategoryObj(String job_category_id, String job_category_name, String job_category_parent_id, String job_category_image, ArrayList<ProfileCategoryObj> child) {
        this.job_category_id = job_category_id;
        this.job_category_name = job_category_name;
        this.job_category_parent_id = job_category_parent_id;
        this.job_category_image = job_category_image;
        this.child = child;
    }

    public ArrayList<ProfileCategoryObj> getChild() {
        return child;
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

    public String getJob_category_parent_id() {
        return job_category_parent_id;
    }

    @Override
    public void parseJsonToObject(final JSONObject jobj) {
        try {
            setJob_category_id(jobj.getString("job_category_id"));
            setJob_category_name(jobj.getString("job_category_name"));
            setJob_category_parent_id(jobj.getString("job_category_parent_id"));
            setJob_category_image(jobj.getString("job_category_image"));
            JSONArray child = jobj.getJSONArray("child");
            ArrayList<ProfileCategoryObj> cl=new ArrayList<>();
            for(int i=0;i<child.length();i++){
                ProfileCategoryObj obj=new ProfileCategoryObj();
                // Each child logs and swallows its own missing keys, so a child with absent fields
                // is still added, just with those fields left unset.
                obj.parseJsonToObject(child.getJSONObject(i));
                cl.add(obj);
            }
            setChild(cl);
        } catch (JSONException e) {
            ErrorLogger.log(e);
        }
    }

    public void setChild(ArrayList<ProfileCategoryObj> child) {
        this.child = child;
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

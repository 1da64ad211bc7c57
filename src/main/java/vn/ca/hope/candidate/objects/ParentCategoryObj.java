/*
 * Holds one job category and its list of child categories, filled from a JSON object by
 * parseJsonToObject. Parsing reads six string keys through the setters, then builds a
 * ChildCategoryObj for each entry of the "child" array. Any exception is passed to ErrorLogger.log
 * and parsing stops at that point.
 */
package vn.ca.hope.candidate.objects;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import vn.ca.hope.candidate.base.JsonModel;
import vn.ca.hope.candidate.base.ErrorLogger;

public class ParentCategoryObj extends JsonModel {
    /**
     * Null until parseJsonToObject gets through the whole "child" array, or until setChild is
     * called.
     */
    private ArrayList<ChildCategoryObj> child;
    private String job_category_id;
    private String job_category_image;
    private String job_category_name;
    private String job_category_name_vn;
    private String job_category_parent_id;
    private String status;

    public ParentCategoryObj(){}

    public ArrayList<ChildCategoryObj> getChild() {
        return this.child;
    }

    public String getJob_category_id() {
        return this.job_category_id;
    }

    public String getJob_category_image() {
        return this.job_category_image;
    }

    public String getJob_category_name() {
        return this.job_category_name;
    }

    public String getJob_category_name_vn() {
        return this.job_category_name_vn;
    }

    public String getJob_category_parent_id() {
        return this.job_category_parent_id;
    }

    public String getStatus() {
        return this.status;
    }

    /**
     * Keys are read with getString, so a missing key throws. Setters that already ran keep their
     * new values, and the ones after the failure stay unchanged. Example: with no "status" key,
     * the id and both names are set, while parent id, image and child keep their earlier values.
     */
    public void parseJsonToObject(JSONObject obj) {
        try {
            setJob_category_id(obj.getString("job_category_id"));
            setJob_category_name(obj.getString("job_category_name"));
            setJob_category_name_vn(obj.getString("job_category_name_vn"));
            setStatus(obj.getString("status"));
            setJob_category_parent_id(obj.getString("job_category_parent_id"));
            setJob_category_image(obj.getString("job_category_image"));
            // The children are collected in a local list and assigned only after the loop, so one
            // bad child entry drops the whole batch rather than leaving a half-filled child list.
            ArrayList<ChildCategoryObj> childCategoryObjs=new ArrayList<>();
            JSONArray childs=obj.getJSONArray("child");
            for (int i=0;i<childs.length();i++){
                ChildCategoryObj item=new ChildCategoryObj();
                item.parseJsonToObject(childs.getJSONObject(i));
                childCategoryObjs.add(item);
            }
            setChild(childCategoryObjs);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    public void setChild(ArrayList<ChildCategoryObj> arrayList) {
        this.child = arrayList;
    }

    public void setJob_category_id(String str) {
        this.job_category_id = str;
    }

    public void setJob_category_image(String str) {
        this.job_category_image = str;
    }

    public void setJob_category_name(String str) {
        this.job_category_name = str;
    }

    public void setJob_category_name_vn(String str) {
        this.job_category_name_vn = str;
    }

    public void setJob_category_parent_id(String str) {
        this.job_category_parent_id = str;
    }

    public void setStatus(String str) {
        this.status = str;
    }
}

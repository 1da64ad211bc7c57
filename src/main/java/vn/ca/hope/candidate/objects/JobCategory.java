/*
 * Describes a job category, optionally tied to a candidate, filled either by the eight-argument
 * constructor or by parseJsonToObject from JSON. Parsing requires only "job_category_id"; every
 * other key is read only when present, so a partial object updates just the fields it carries. The
 * checked flag is never read from JSON and changes only through setChecked, while selected comes
 * from JSON as an int.
 */
package vn.ca.hope.candidate.objects;

import org.json.JSONObject;

import vn.ca.hope.candidate.base.JsonModel;
import vn.ca.hope.candidate.base.ErrorLogger;

public class JobCategory extends JsonModel {
    /**
     * Defaults to false; neither constructor nor parsing touches it.
     */
    boolean isChecked;
    String candidate_job_category_id;
    String experiment_duration;
    String job_category_id;
    String job_category_image;
    String job_category_name;
    String job_category_name_vn;
    String job_category_parent_id;
    /**
     * Stays 0 unless the JSON has a "selected" key or setSelected is called.
     */
    int selected;
    String status;

    /**
     * Leaves every field at its default (null strings, 0 and false) for parseJsonToObject or the
     * setters to fill.
     */
    public JobCategory() {
    }

    /**
     * All parameters are Strings taken by position, in an order that differs from the field
     * declarations, so swapped arguments still compile. Neither selected nor isChecked is set
     * here.
     */
    public JobCategory(String candidate_job_category_id, String job_category_id, String job_category_name, String job_category_name_vn, String status, String job_category_parent_id, String job_category_image, String experiment_duration) {
        this.candidate_job_category_id = candidate_job_category_id;
        this.job_category_id = job_category_id;
        this.job_category_name = job_category_name;
        this.job_category_name_vn = job_category_name_vn;
        this.status = status;
        this.job_category_parent_id = job_category_parent_id;
        this.job_category_image = job_category_image;
        this.experiment_duration = experiment_duration;
    }

    public String getCandidate_job_category_id() {
        return this.candidate_job_category_id;
    }

    public String getExperiment_duration() {
        return this.experiment_duration;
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

    public int getSelected() {
        return this.selected;
    }

    public String getStatus() {
        return this.status;
    }

    public boolean isChecked() {
        return this.isChecked;
    }

    @Override
    public void parseJsonToObject(JSONObject json) {
        try {
            this.setJob_category_id(json.getString("job_category_id"));
            // Because of the has checks, a key absent from the JSON leaves the current value in
            // place rather than clearing it, so parsing into a reused object can mix old and new
            // data.
            if (json.has("job_category_name_vn")) {
                this.setJob_category_name_vn(json.getString("job_category_name_vn"));
            }
            if (json.has("job_category_image")) {
                this.setJob_category_image(json.getString("job_category_image"));
            }
            if (json.has("selected")) {
                // getInt throws when the value cannot be read as a number, which stops parsing
                // here and leaves the later optional fields unread.
                this.setSelected(json.getInt("selected"));
            }
            if (json.has("job_category_name")) {
                this.setJob_category_name(json.getString("job_category_name"));
            }
            if (json.has("experiment_duration")) {
                this.setExperiment_duration(json.getString("experiment_duration"));
            }
            if (json.has("status")) {
                this.setStatus(json.getString("status"));
            }
            if (json.has("job_category_parent_id")) {
                this.setJob_category_parent_id(json.getString("job_category_parent_id"));
            }
            if (json.has("candidate_job_category_id")) {
                this.setCandidate_job_category_id(json.getString("candidate_job_category_id"));
            }
            return;
        }
        catch (Exception e) {
            ErrorLogger.logException(e);
            return;
        }
    }

    public void setCandidate_job_category_id(String candidate_job_category_id) {
        this.candidate_job_category_id = candidate_job_category_id;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public void setExperiment_duration(String experiment_duration) {
        this.experiment_duration = experiment_duration;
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

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}

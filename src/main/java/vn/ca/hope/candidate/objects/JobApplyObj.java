/*
 * Builds a job-application record from one JSON object. parseJsonToObject reads the application's
 * own strings, turns each element of the "job_place" array into a JobApplyPlaceObj, and hands the
 * "job_employer" object to a JobApplyEmployer. It stores each result through the setters, and the
 * getters then expose them. Every field stays null until parsing or a setter assigns it.
 */
package vn.ca.hope.candidate.objects;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.ca.hope.candidate.base.JsonModel;
import vn.ca.hope.candidate.base.ErrorLogger;

public class JobApplyObj extends JsonModel {
    private String apply_date;
    private String apply_status;
    private String employer_id;
    private JobApplyEmployer job_employer;
    private String job_id;
    /**
     * Holds the list built during parsing; the getter returns this same list, so changes made
     * through it are seen here.
     */
    private ArrayList<JobApplyPlaceObj> job_place;
    private String job_title;
    private String max_expect_salary;
    private String min_expect_salary;
    private String salary_description;

    public String getApply_date() {
        return this.apply_date;
    }

    public String getApply_status() {
        return this.apply_status;
    }

    public String getEmployer_id() {
        return this.employer_id;
    }

    public JobApplyEmployer getJob_employer() {
        return this.job_employer;
    }

    public String getJob_id() {
        return this.job_id;
    }

    public ArrayList<JobApplyPlaceObj> getJob_place() {
        return this.job_place;
    }

    public String getJob_title() {
        return this.job_title;
    }

    public String getMax_expect_salary() {
        return this.max_expect_salary;
    }

    public String getMin_expect_salary() {
        return this.min_expect_salary;
    }

    public String getSalary_description() {
        return this.salary_description;
    }

    @Override
    public void parseJsonToObject(JSONObject json) {
        // Elements are collected in a local list that is stored only after every element has
        // parsed, so a failure inside the loop leaves job_place untouched rather than half-filled.
        ArrayList<JobApplyPlaceObj> places = new ArrayList<>();
        try {
            this.setJob_id(json.getString("job_id"));
            this.setEmployer_id(json.getString("employer_id"));
            JSONArray jarray = json.getJSONArray("job_place");
            int i = 0;
            // Walks indices 0 to length minus 1, so an empty array yields an empty, non-null list.
            // For example, an array of two place objects gives a list of two JobApplyPlaceObj in
            // array order.
            while (i < jarray.length()) {
                JobApplyPlaceObj elem = new JobApplyPlaceObj();
                // JobApplyPlaceObj.parseJsonToObject catches its own JSONException, so a place
                // missing a key is still added with some fields null. Only an element that is not
                // a JSON object throws here, and that aborts the whole parse.
                elem.parseJsonToObject(jarray.getJSONObject(i));
                places.add(elem);
                ++i;
            }
            this.setJob_place(places);
            JSONObject job = json.getJSONObject("job_employer");
            JobApplyEmployer employer = new JobApplyEmployer();
            employer.parseJsonToObject(job);
            this.setJob_employer(employer);
            this.setMin_expect_salary(json.getString("min_expect_salary"));
            this.setMax_expect_salary(json.getString("max_expect_salary"));
            this.setJob_title(json.getString("job_title"));
            this.setApply_status(json.getString("apply_status"));
            this.setApply_date(json.getString("apply_date"));
            this.setSalary_description(json.getString("salary_description"));
            return;
        }
        catch (JSONException e) {
            ErrorLogger.logException(e);
            return;
        }
    }

    public void setApply_date(String apply_date) {
        this.apply_date = apply_date;
    }

    public void setApply_status(String apply_status) {
        this.apply_status = apply_status;
    }

    public void setEmployer_id(String employer_id) {
        this.employer_id = employer_id;
    }

    public void setJob_employer(JobApplyEmployer job_employer) {
        this.job_employer = job_employer;
    }

    public void setJob_id(String job_id) {
        this.job_id = job_id;
    }

    public void setJob_place(ArrayList<JobApplyPlaceObj> job_place) {
        this.job_place = job_place;
    }

    public void setJob_title(String job_title) {
        this.job_title = job_title;
    }

    public void setMax_expect_salary(String max_expect_salary) {
        this.max_expect_salary = max_expect_salary;
    }

    public void setMin_expect_salary(String min_expect_salary) {
        this.min_expect_salary = min_expect_salary;
    }

    public void setSalary_description(String salary_description) {
        this.salary_description = salary_description;
    }
}

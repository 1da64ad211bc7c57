/*
 * Holds one job entry with an interview time, filled from a JSON object by parseJsonToObject. That
 * method reads the plain fields with getString and turns each element of the job_place array into
 * a JobApplyPlaceObj. It also parses the nested job_employer object into a JobApplyEmployer.
 * Fields are assigned in reading order, so a JSONException part way through leaves earlier fields
 * set and later ones as they were. The getters return whatever was last stored, including null for
 * anything never reached.
 */
package vn.ca.hope.candidate.objects;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.ca.hope.candidate.base.JsonModel;
import vn.ca.hope.candidate.base.ErrorLogger;

public class JobInterviewObj extends JsonModel {
    private JobApplyEmployer job_employer;
    private ArrayList<JobApplyPlaceObj> job_place;
    private String job_id;
    private String employer_id;
    private String min_expect_salary;
    private String max_expect_salary;
    private String interview_time;
    private String salary_description;
    private String job_title;
    private String apply_status;

    public String getApply_status() {
        return apply_status;
    }

    public String getEmployer_id() {
        return employer_id;
    }

    public String getInterview_time() {
        return interview_time;
    }

    public JobApplyEmployer getJob_employer() {
        return job_employer;
    }

    public String getJob_id() {
        return job_id;
    }

    public ArrayList<JobApplyPlaceObj> getJob_place() {
        return job_place;
    }

    public String getJob_title() {
        return job_title;
    }

    public String getMax_expect_salary() {
        return max_expect_salary;
    }

    public String getMin_expect_salary() {
        return min_expect_salary;
    }

    public String getSalary_description() {
        return salary_description;
    }

    /**
     * Reads keys in a fixed order: job_id, employer_id, job_place, job_employer, the two salaries,
     * job_title, apply_status, interview_time, salary_description.
     */
    @Override
    public void parseJsonToObject(JSONObject objectJSon) {
        // The place list is filled locally and assigned only once every element has parsed, so a
        // failure inside the loop leaves job_place at its prior value rather than half filled.
        ArrayList<JobApplyPlaceObj> lst = new ArrayList<JobApplyPlaceObj>();
        try {
            this.setJob_id(objectJSon.getString("job_id"));
            this.setEmployer_id(objectJSon.getString("employer_id"));
            // getJSONArray throws when job_place is absent, which also skips the employer,
            // salaries, title, status and times, since they are read after it.
            JSONArray jArrayJobPlace = objectJSon.getJSONArray("job_place");
            // An empty array gives an empty list, not null.
            for (int i = 0; i < jArrayJobPlace.length(); i++) {
                JobApplyPlaceObj obj = new JobApplyPlaceObj();
                obj.parseJsonToObject(jArrayJobPlace.getJSONObject(i));
                lst.add(obj);
            }
            this.setJob_place(lst);
            JSONObject jObjEmployer = objectJSon.getJSONObject("job_employer");
            JobApplyEmployer job_employer = new JobApplyEmployer();
            job_employer.parseJsonToObject(jObjEmployer);
            this.setJob_employer(job_employer);
            // Salaries are stored as the strings getString returns; no numeric conversion or
            // min/max check happens here.
            this.setMin_expect_salary(objectJSon.getString("min_expect_salary"));
            this.setMax_expect_salary(objectJSon.getString("max_expect_salary"));
            this.setJob_title(objectJSon.getString("job_title"));
            this.setApply_status(objectJSon.getString("apply_status"));
            this.setInterview_time(objectJSon.getString("interview_time"));
            this.setSalary_description(objectJSon.getString("salary_description"));
        } catch (JSONException e) {
            ErrorLogger.logException(e);
        }
    }

    public void setApply_status(String apply_status) {
        this.apply_status = apply_status;
    }

    public void setEmployer_id(String employer_id) {
        this.employer_id = employer_id;
    }

    public void setInterview_time(String interview_time) {
        this.interview_time = interview_time;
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

/*
 * Holds one job entry with the time it was loved, filled from a JSON object by parseJsonToObject.
 * Plain fields come from getString. Each job_place element is parsed into a JobApplyPlaceObj, and
 * the nested job_employer object into a JobApplyEmployer. Values are assigned as they are read, so
 * a failure mid-way keeps earlier fields and leaves later ones unchanged.
 */
package vn.ca.hope.candidate.objects;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import vn.ca.hope.candidate.base.JsonModel;
import vn.ca.hope.candidate.base.ErrorLogger;

public class JobLoveObj extends JsonModel {
    private JobApplyEmployer job_employer;
    private ArrayList<JobApplyPlaceObj> job_place;
    private String job_id;
    private String employer_id;
    private String min_expect_salary;
    private String max_expect_salary;
    private String love_time;
    private String salary_description;
    private String job_title;

    public String getEmployer_id() {
        return employer_id;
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

    public String getLove_time() {
        return love_time;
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
     * Key order is job_id, employer_id, job_place, job_employer, min and max salary, job_title,
     * love_time, salary_description.
     */
    @Override
    public void parseJsonToObject(JSONObject objectJSon) {
        // The list is built locally and stored only after the whole array parses, so a bad element
        // leaves job_place untouched.
        ArrayList<JobApplyPlaceObj> lst = new ArrayList<JobApplyPlaceObj>();
        try {
            this.setJob_id(objectJSon.getString("job_id"));
            this.setEmployer_id(objectJSon.getString("employer_id"));
            // If job_place is absent, everything read after it is skipped, including the employer
            // and love_time.
            JSONArray jArrayJobPlace = objectJSon.getJSONArray("job_place");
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
            this.setMin_expect_salary(objectJSon.getString("min_expect_salary"));
            this.setMax_expect_salary(objectJSon.getString("max_expect_salary"));
            this.setJob_title(objectJSon.getString("job_title"));
            // love_time is kept as the raw string; no date parsing is done here.
            this.setLove_time(objectJSon.getString("love_time"));
            this.setSalary_description(objectJSon.getString("salary_description"));
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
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

    public void setLove_time(String love_time) {
        this.love_time = love_time;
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

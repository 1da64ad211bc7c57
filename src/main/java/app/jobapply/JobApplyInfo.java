/*
 * Holds one introduced job, filled from a JSON object by parseJsonToObject and read through
 * getters by the adapter. The required keys are read in a fixed order, and the first missing or
 * mistyped one throws a JSONException. That exception is logged, and parsing stops there. Fields
 * read before that point keep their new values, and later ones keep their previous values, which
 * are null on a fresh object. For example, if job_place is missing, jobId and employerId are set
 * but jobPlaces, the employer, the title and the introduction fields stay null. The adapter's
 * guarded binding then shows blank text or hidden places.
 */
package app.jobapply;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.ca.hope.candidate.base.JsonModel;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.objects.JobApplyEmployer;
import vn.ca.hope.candidate.objects.JobApplyPlaceObj;

public final class JobApplyInfo extends JsonModel {
    private String employerId;
    private JobApplyEmployer jobEmployer;
    private ArrayList<JobApplyPlaceObj> jobPlaces;
    private String jobId,jobTitle, salaryDescription,introduceBy,introduceTime,introduceStatus;
    @Override
    public final void parseJsonToObject(JSONObject obj) {
        try {
            this.jobId = obj.getString("job_id");
            this.employerId = obj.getString("employer_id");
            ArrayList<JobApplyPlaceObj> jobPlaceList = new ArrayList<>();
            JSONArray placeListJsonArray = obj.getJSONArray("job_place");
            for (int j = 0; j < placeListJsonArray.length(); j++) {
                JobApplyPlaceObj placeObj = new JobApplyPlaceObj();
                // Each element is parsed by its own place object. An element that is not an object
                // throws and stops the whole parse.
                placeObj.parseJsonToObject(placeListJsonArray.getJSONObject(j));
                jobPlaceList.add(placeObj);
            }
            // The list is assigned only after the whole array has parsed, so a failure partway
            // leaves the old value in place.
            this.jobPlaces = jobPlaceList;
            JobApplyEmployer employer = new JobApplyEmployer();
            employer.parseJsonToObject(obj.getJSONObject("job_employer"));
            this.jobEmployer = employer;
            // Both salary values are discarded. A missing or null one does not stop parsing
            // of title, status, salary text and introducer fields.
            obj.optString("min_expect_salary");
            obj.optString("max_expect_salary");
            this.jobTitle = obj.getString("job_title");
            this.introduceStatus = obj.getString("introduce_status");
            this.salaryDescription = obj.getString("salary_description");
            this.introduceBy = obj.getString("introduce_by");
            this.introduceTime = obj.getString("introduce_time");
        } catch (JSONException e) {
            ErrorLogger.log(e);
        }
    }

    public final String getIntroduceBy() {
        return this.introduceBy;
    }

    public final String getIntroduceStatus() {
        return this.introduceStatus;
    }

    public final String getIntroduceTime() {
        return this.introduceTime;
    }

    public final String getEmployer_id() {
        return this.employerId;
    }

    public final JobApplyEmployer getJob_employer() {
        return this.jobEmployer;
    }

    public final String getJob_id() {
        return this.jobId;
    }

    /**
     * Returns the stored list itself, so changes made by a caller affect this object; it is null
     * until parsed.
     */
    public final ArrayList<JobApplyPlaceObj> getJob_place() {
        return this.jobPlaces;
    }

    public final String getJob_title() {
        return this.jobTitle;
    }

    public final String getSalary_description() {
        return this.salaryDescription;
    }
}

package vn.ca.hope.candidate.objects;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.base.JsonModel;

/**
 * One entry of the candidate's job_history: company, role, dates, the detail rows and the employer
 * sector ids.
 */
public class JobHistory extends JsonModel {
    private String candidate_job_history_id;
    private String job_company;
    private String job_title;
    private String job_description;
    private String date_start;
    private String date_end;
    private String is_current;
    private ArrayList<String> employer_sector_id = new ArrayList<>();
    private ArrayList<CandidateJobDetailObj> candidate_job_detail = new ArrayList<>();

    @Override
    public void parseJsonToObject(JSONObject json) {
        super.parseJsonToObject(json);
        try {
            JSONArray sectors = json.optJSONArray("employer_sector_id");
            if (sectors != null) {
                for (int i = 0; i < sectors.length(); i++) {
                    employer_sector_id.add(sectors.getString(i));
                }
            }
            JSONArray details = json.optJSONArray("candidate_job_detail");
            if (details != null) {
                for (int i = 0; i < details.length(); i++) {
                    CandidateJobDetailObj detail = new CandidateJobDetailObj();
                    detail.parseJsonToObject(details.getJSONObject(i));
                    candidate_job_detail.add(detail);
                }
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    public String getCandidate_job_history_id() {
        return candidate_job_history_id;
    }

    public String getJob_company() {
        return job_company;
    }

    public String getJob_title() {
        return job_title;
    }

    public String getJob_description() {
        return job_description;
    }

    public String getDate_start() {
        return date_start;
    }

    public String getDate_end() {
        return date_end;
    }

    public String getIs_current() {
        return is_current;
    }

    public ArrayList<String> getEmployer_sector_id() {
        return employer_sector_id;
    }

    public ArrayList<CandidateJobDetailObj> getCandidate_job_detail() {
        return candidate_job_detail;
    }
}

package vn.ca.hope.candidate.objects;

import vn.ca.hope.candidate.base.JsonModel;

/**
 * One detail row of a job history entry: a role with its dates and description.
 */
public class CandidateJobDetailObj extends JsonModel {
    private String job_title;
    private String job_description;
    private String date_start;
    private String date_end;

    public void setJob_title(String job_title) {
        this.job_title = job_title;
    }

    public void setJob_description(String job_description) {
        this.job_description = job_description;
    }

    public void setDate_start(String date_start) {
        this.date_start = date_start;
    }

    public void setDate_end(String date_end) {
        this.date_end = date_end;
    }
}

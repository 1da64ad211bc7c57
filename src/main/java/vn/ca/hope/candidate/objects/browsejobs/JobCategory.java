/*
 * Carries one job category's name in two forms, job_category_name and job_category_name_vn, along
 * with a job_id. It is Serializable, which lets it be written as part of a serialized JobObj.
 */
package vn.ca.hope.candidate.objects.browsejobs;

import java.io.Serializable;

public class JobCategory implements Serializable {
    private String job_category_name;
    private String job_category_name_vn;
    private String job_id;

    public String getJob_category_name() {
        return this.job_category_name;
    }

    public String getJob_category_name_vn() {
        return this.job_category_name_vn;
    }

    public String getJob_id() {
        return this.job_id;
    }

    public void setJob_category_name(String job_category_name) {
        this.job_category_name = job_category_name;
    }

    public void setJob_category_name_vn(String job_category_name_vn) {
        this.job_category_name_vn = job_category_name_vn;
    }

    public void setJob_id(String job_id) {
        this.job_id = job_id;
    }
}

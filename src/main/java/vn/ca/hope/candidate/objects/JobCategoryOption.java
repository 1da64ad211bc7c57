/*
 * Pairs a job category id with its name as two plain strings, with no parsing or validation; both
 * stay null until their setters are called.
 */
package vn.ca.hope.candidate.objects;

public class JobCategoryOption {
    String job_category_id;
    String job_category_name;

    public String getJob_category_id() {
        return this.job_category_id;
    }

    public String getJob_category_name() {
        return this.job_category_name;
    }

    public void setJob_category_id(String job_category_id) {
        this.job_category_id = job_category_id;
    }

    public void setJob_category_name(String job_category_name) {
        this.job_category_name = job_category_name;
    }
}

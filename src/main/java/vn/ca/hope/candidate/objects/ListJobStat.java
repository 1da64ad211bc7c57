/*
 * Plain holder for five job and company counters, with one getter and one setter for each. Nothing
 * here parses or stores them.
 */
package vn.ca.hope.candidate.objects;

public class ListJobStat {


    /**
     * The counters are package-private ints. They read 0 until set, so a 0 cannot tell an unset
     * count from a real zero. Code in this package can also assign them without the setters.
     */
    int company_follow_count;

    public int getCompany_follow_count() {
        return company_follow_count;
    }

    public int getJob_apply_count() {
        return job_apply_count;
    }

    public int getJob_ignore_count() {
        return job_ignore_count;
    }

    public int getJob_interview_count() {
        return job_interview_count;
    }

    public int getJob_love_count() {
        return job_love_count;
    }

    int job_apply_count;

    int job_ignore_count;
    int job_interview_count;

    int job_love_count;

    public void setCompany_follow_count(int company_follow_count) {
        this.company_follow_count = company_follow_count;
    }

    public void setJob_apply_count(int job_apply_count) {
        this.job_apply_count = job_apply_count;
    }

    public void setJob_ignore_count(int job_ignore_count) {
        this.job_ignore_count = job_ignore_count;
    }

    public void setJob_interview_count(int job_interview_count) {
        this.job_interview_count = job_interview_count;
    }

    public void setJob_love_count(int job_love_count) {
        this.job_love_count = job_love_count;
    }
}

/*
 * Holds one job posting for browsing: title, descriptions, requirement, benefit and salary text,
 * counts and distance, plus a nested JobEmployer, lists of JobCategory and JobPlace, and a
 * ShareInfo. Almost every value is a string, including counts, distance and salary bounds, and the
 * class does no parsing or checking of its own. It implements Serializable, so a whole posting
 * with its nested objects can be written out and read back by Java serialization, as long as every
 * object reachable from it is serializable too.
 */
package vn.ca.hope.candidate.objects.browsejobs;

import com.vn.nm.networking.objects.search.result.ShareInfo;
import java.io.Serializable;
import java.util.List;

public class JobObj implements Serializable {
    /**
     * Being a primitive, it is false until set. It is the only boolean field, and its accessor is
     * isApply_confirm rather than a get method.
     */
    private boolean apply_confirm;
    private String count_job_applied;
    private String count_job_view;
    private String distance_from_candidate;
    /**
     * employer_id is kept apart from job_employer, which has its own employer_id; nothing here
     * keeps the two equal.
     */
    private String employer_id;
    private String introduce_by;
    private String job_benefit;
    /**
     * Java serialization writes the list object itself, so the concrete List held here must be
     * serializable, as must each element; JobCategory is.
     */
    private List<JobCategory> job_category;
    private String job_category_image;
    private String job_description;
    /**
     * Nothing creates it here, so on a fresh JobObj it is null until set.
     */
    private JobEmployer job_employer;
    private String job_id;
    /**
     * A posting can list several places, and each JobPlace also carries a job_id of its own.
     */
    private List<JobPlace> job_place;
    private String job_requirement;
    /**
     * There are five numbered short-description slots, each with its own getter and setter; there
     * is no list form and no count of filled slots.
     */
    private String job_short_description_1;
    private String job_short_description_2;
    private String job_short_description_3;
    private String job_short_description_4;
    private String job_short_description_5;
    private String job_title;
    /**
     * Both salary bounds are strings, and nothing checks that min is at or below max or that
     * either one is a number.
     */
    private String max_expect_salary;
    private String min_expect_salary;
    private String salary_description;
    /**
     * Java serialization of a JobObj with this field set throws NotSerializableException unless
     * ShareInfo implements Serializable.
     */
    private ShareInfo share_info;
    /**
     * show_contest_job is a string, so any yes/no test on it compares text.
     */
    private String show_contest_job;
    private String similarPlace;
    private String sponsored;

    public String getCount_job_applied() {
        return this.count_job_applied;
    }

    public String getCount_job_view() {
        return this.count_job_view;
    }

    public String getDistance_from_candidate() {
        return this.distance_from_candidate;
    }

    public String getEmployer_id() {
        return this.employer_id;
    }

    public String getIntroduce_by() {
        return this.introduce_by;
    }

    public String getJob_benefit() {
        return this.job_benefit;
    }

    public List<JobCategory> getJob_category() {
        return this.job_category;
    }

    public String getJob_category_image() {
        return this.job_category_image;
    }

    public String getJob_description() {
        return this.job_description;
    }

    public JobEmployer getJob_employer() {
        return this.job_employer;
    }

    public String getJob_id() {
        return this.job_id;
    }

    public List<JobPlace> getJob_place() {
        return this.job_place;
    }

    public String getJob_requirement() {
        return this.job_requirement;
    }

    public String getJob_short_description_1() {
        return this.job_short_description_1;
    }

    public String getJob_short_description_2() {
        return this.job_short_description_2;
    }

    public String getJob_short_description_3() {
        return this.job_short_description_3;
    }

    public String getJob_short_description_4() {
        return this.job_short_description_4;
    }

    public String getJob_short_description_5() {
        return this.job_short_description_5;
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

    /**
     * The accessor names differ from the field: getShareInfo and setShareInfo read and write
     * share_info. Tools that go by bean names see shareInfo, while those that go by field name see
     * share_info.
     */
    public ShareInfo getShareInfo() {
        return this.share_info;
    }

    public String getShow_contest_job() {
        return this.show_contest_job;
    }

    public String getSimilarPlace() {
        return this.similarPlace;
    }

    public String getSponsored() {
        return this.sponsored;
    }

    /**
     * Returns the raw flag, which is false both when it was set false and when it was never set.
     */
    public boolean isApply_confirm() {
        return this.apply_confirm;
    }

    public void setApply_confirm(boolean apply_confirm) {
        this.apply_confirm = apply_confirm;
    }

    public void setCount_job_applied(String count_job_applied) {
        this.count_job_applied = count_job_applied;
    }

    public void setCount_job_view(String count_job_view) {
        this.count_job_view = count_job_view;
    }

    public void setDistance_from_candidate(String distance_from_candidate) {
        this.distance_from_candidate = distance_from_candidate;
    }

    public void setEmployer_id(String employer_id) {
        this.employer_id = employer_id;
    }

    public void setIntroduce_by(String introduce_by) {
        this.introduce_by = introduce_by;
    }

    public void setJob_benefit(String job_benefit) {
        this.job_benefit = job_benefit;
    }

    public void setJob_category(List<JobCategory> job_category) {
        this.job_category = job_category;
    }

    public void setJob_category_image(String job_category_image) {
        this.job_category_image = job_category_image;
    }

    public void setJob_description(String job_description) {
        this.job_description = job_description;
    }

    public void setJob_employer(JobEmployer job_employer) {
        this.job_employer = job_employer;
    }

    public void setJob_id(String job_id) {
        this.job_id = job_id;
    }

    public void setJob_place(List<JobPlace> job_place) {
        this.job_place = job_place;
    }

    public void setJob_requirement(String job_requirement) {
        this.job_requirement = job_requirement;
    }

    public void setJob_short_description_1(String job_short_description_1) {
        this.job_short_description_1 = job_short_description_1;
    }

    public void setJob_short_description_2(String job_short_description_2) {
        this.job_short_description_2 = job_short_description_2;
    }

    public void setJob_short_description_3(String job_short_description_3) {
        this.job_short_description_3 = job_short_description_3;
    }

    public void setJob_short_description_4(String job_short_description_4) {
        this.job_short_description_4 = job_short_description_4;
    }

    public void setJob_short_description_5(String job_short_description_5) {
        this.job_short_description_5 = job_short_description_5;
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

    public void setShareInfo(ShareInfo shareInfo) {
        this.share_info = shareInfo;
    }

    public void setShow_contest_job(String show_contest_job) {
        this.show_contest_job = show_contest_job;
    }

    public void setSimilarPlace(String similarPlace) {
        this.similarPlace = similarPlace;
    }

    public void setSponsored(String sponsored) {
        this.sponsored = sponsored;
    }
}

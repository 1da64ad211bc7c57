/*
 * Plain data holder for one suggested job: identifiers, salary range, texts, dates, counters, and
 * nested employer, category, place and share data, all exposed through getters and setters. It has
 * no parsing code; values arrive through the setters or, from classes in the same package,
 * directly through the package-private fields. The constructor gives most strings an empty value
 * and the two counters "0". Readers of those fields therefore get non-null text until a setter
 * stores something else.
 */
package vn.ca.hope.candidate.objects;

import com.vn.nm.networking.objects.search.result.ShareInfo;
import java.util.List;

// khai bao lop doi tuong
public class SuggestJob {

    /**
     * Public mutable field with default 0 and no accessor; callers read and write it directly,
     * unlike the other fields.
     */
    public int itemType = 0;

    /**
     * These fields are package-private, so classes in the same package can assign them without the
     * setters. The setters perform no checks, so both routes have the same effect.
     */
    String job_id;
    String employer_id;
    String degree;
    /**
     * Salary bounds are kept as text; this class never converts them or checks that the minimum is
     * below the maximum.
     */
    String min_expect_salary;
    String max_expect_salary;
    String job_type;
    String job_title;
    String job_description;
    String deadline;
    String granted_employer;
    String created;
    String updated;
    String status;
    String id;
    String candidate_id;
    String job_category_image;
    String job_short_description_1;
    String job_short_description_2;
    String job_short_description_3;
    /**
     * Distance and the two counts below are strings too, so any arithmetic on them needs a
     * conversion by the caller.
     */
    String distance_from_candidate;
    String count_job_applied;
    String count_job_view;
    /**
     * The constructor does not set this field, so it is null until setSponsored runs, unlike the
     * neighbouring strings.
     */
    String sponsored;
    /**
     * Stays false until setApply_confirm is called, both from the field type and the explicit
     * assignment in the constructor.
     */
    boolean apply_confirm;
    String introduce_by;
    String show_contest_job;
    /**
     * The constructor does not set these four references, so they stay null until their setters
     * run. Callers must check for null before iterating or dereferencing them.
     */
    List<JobCategory> job_category;
    JobEmployer job_employer;
    List<JobPlace> job_place;
    ShareInfo share_info;

    /**
     * Gives every String field except sponsored a non-null default. The counts become "0" rather
     * than an empty string, so they read as zero before real data arrives. Nested objects and
     * lists are left null.
     */
    public SuggestJob() {
        job_id = "";
        employer_id = "";
        degree = "";
        min_expect_salary = "";
        max_expect_salary = "";
        job_type = "";
        job_title = "";
        job_description = "";
        deadline = "";
        granted_employer = "";
        created = "";
        updated = "";
        status = "";
        id = "";
        candidate_id = "";
        job_category_image = "";
        job_short_description_1 = "";
        job_short_description_2 = "";
        job_short_description_3 = "";
        distance_from_candidate = "";
        // A caller that converts these counts with Integer.parseInt works on the default, whereas
        // an empty string would throw.
        count_job_applied = "0";
        count_job_view = "0";
        apply_confirm = false;
        introduce_by = "";
        show_contest_job = "";
    }

    public String getCandidate_id() {
        return candidate_id;
    }

    public String getCount_job_applied() {
        return count_job_applied;
    }

    public String getCount_job_view() {
        return count_job_view;
    }

    public String getCreated() {
        return created;
    }

    public String getDeadline() {
        return deadline;
    }

    public String getDegree() {
        return degree;
    }

    public String getDistance_from_candidate() {
        return distance_from_candidate;
    }

    public String getEmployer_id() {
        return employer_id;
    }

    public String getGranted_employer() {
        return granted_employer;
    }

    public String getId() {
        return id;
    }

    public String getIntroduce_by() {
        return introduce_by;
    }

    /**
     * Returns the stored list reference itself, so changes made through it are visible inside this
     * object.
     */
    public List<JobCategory> getJob_category() {
        return job_category;
    }

    public String getJob_category_image() {
        return job_category_image;
    }

    public String getJob_description() {
        return job_description;
    }

    /**
     * Null until setJob_employer is called.
     */
    public JobEmployer getJob_employer() {
        return job_employer;
    }

    public String getJob_id() {
        return job_id;
    }

    public List<JobPlace> getJob_place() {
        return job_place;
    }

    public String getJob_short_description_1() {
        return job_short_description_1;
    }

    public String getJob_short_description_2() {
        return job_short_description_2;
    }

    public String getJob_short_description_3() {
        return job_short_description_3;
    }

    public String getJob_title() {
        return job_title;
    }

    public String getJob_type() {
        return job_type;
    }

    public String getMax_expect_salary() {
        return max_expect_salary;
    }

    public String getMin_expect_salary() {
        return min_expect_salary;
    }

    /**
     * Null until setShare_info is called, as the constructor leaves it unset.
     */
    public ShareInfo getShare_info() {
        return share_info;
    }

    public String getShow_contest_job() {
        return show_contest_job;
    }

    /**
     * Returns null when setSponsored was never called.
     */
    public String getSponsored() {
        return sponsored;
    }

    public String getStatus() {
        return status;
    }

    public String getUpdated() {
        return updated;
    }

    /**
     * Boolean getter, named with the is prefix instead of get.
     */
    public boolean isApply_confirm() {
        return apply_confirm;
    }

    public void setApply_confirm(boolean apply_confirm) {
        this.apply_confirm = apply_confirm;
    }

    /**
     * Each setter stores the given value as is; passing null replaces the empty-string default
     * with null.
     */
    public void setCandidate_id(String candidate_id) {
        this.candidate_id = candidate_id;
    }

    public void setCount_job_applied(String count_job_applied) {
        this.count_job_applied = count_job_applied;
    }

    public void setCount_job_view(String count_job_view) {
        this.count_job_view = count_job_view;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public void setDegree(String degree) {
        this.degree = degree;
    }

    public void setDistance_from_candidate(String distance_from_candidate) {
        this.distance_from_candidate = distance_from_candidate;
    }

    public void setEmployer_id(String employer_id) {
        this.employer_id = employer_id;
    }

    public void setGranted_employer(String granted_employer) {
        this.granted_employer = granted_employer;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIntroduce_by(String introduce_by) {
        this.introduce_by = introduce_by;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show up here as well.
     */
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

    /**
     * Stores the caller's list reference without copying it, as with setJob_category.
     */
    public void setJob_place(List<JobPlace> job_place) {
        this.job_place = job_place;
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

    public void setJob_title(String job_title) {
        this.job_title = job_title;
    }

    public void setJob_type(String job_type) {
        this.job_type = job_type;
    }

    public void setMax_expect_salary(String max_expect_salary) {
        this.max_expect_salary = max_expect_salary;
    }

    public void setMin_expect_salary(String min_expect_salary) {
        this.min_expect_salary = min_expect_salary;
    }

    public void setShare_info(ShareInfo share_info) {
        this.share_info = share_info;
    }

    public void setShow_contest_job(String show_contest_job) {
        this.show_contest_job = show_contest_job;
    }

    public void setSponsored(String sponsored) {
        this.sponsored = sponsored;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUpdated(String updated) {
        this.updated = updated;
    }

}

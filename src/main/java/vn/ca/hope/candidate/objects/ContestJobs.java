/*
 * Holds one job shown in a contest, with display settings plus the job's own details. It is a
 * plain holder with no parsing and no links to other classes beyond the ContestText list. The
 * display fields decide presentation, and the rest describe the job and its employer.
 */
package vn.ca.hope.candidate.objects;

import java.util.List;

public class ContestJobs {
    /**
     * These two constants name values for display_type. Nothing in this class checks that
     * display_type holds one of them.
     */
    public static String DISPLAY_IMAGE = "image";
    public static String DISPLAY_TEXT = "text";
    /**
     * A String, not an enum, so any comparison with DISPLAY_IMAGE or DISPLAY_TEXT is done by the
     * caller, for example with equals.
     */
    String display_type;
    String display_image;
    /**
     * Null until setList_text is called. The setter stores the caller's list itself, so later
     * edits to that list show through getList_text.
     */
    List<ContestText> list_text;

    String job_id;
    String employer_id;
    String job_title;
    String job_description;
    /**
     * Both salary bounds are Strings. Any numeric use, such as checking that the minimum is below
     * the maximum, needs parsing by the caller, and nothing here enforces an order between them.
     */
    String max_expect_salary;
    String min_expect_salary;
    String salary_description;
    String icon;
    /**
     * Kept as text with no format enforced, so date handling belongs to whoever reads it.
     */
    String deadline;
    String short_name;
    String name;
    /**
     * Like the other fields, this stays null until set. It is kept apart from icon and
     * display_image, which are separate image fields.
     */
    String share_url;

    public String getDeadline() {
        return deadline;
    }

    public String getDisplay_image() {
        return display_image;
    }

    public String getDisplay_type() {
        return display_type;
    }

    public String getEmployer_id() {
        return employer_id;
    }

    public String getIcon() {
        return icon;
    }

    public String getJob_description() {
        return job_description;
    }

    public String getJob_id() {
        return job_id;
    }

    public String getJob_title() {
        return job_title;
    }

    public List<ContestText> getList_text() {
        return list_text;
    }

    public String getMax_expect_salary() {
        return max_expect_salary;
    }

    public String getMin_expect_salary() {
        return min_expect_salary;
    }

    public String getName() {
        return name;
    }

    public String getSalary_description() {
        return salary_description;
    }

    public String getShare_url() {
        return share_url;
    }

    public String getShort_name() {
        return short_name;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public void setDisplay_image(String display_image) {
        this.display_image = display_image;
    }

    public void setDisplay_type(String display_type) {
        this.display_type = display_type;
    }

    public void setEmployer_id(String employer_id) {
        this.employer_id = employer_id;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setJob_description(String job_description) {
        this.job_description = job_description;
    }

    public void setJob_id(String job_id) {
        this.job_id = job_id;
    }

    public void setJob_title(String job_title) {
        this.job_title = job_title;
    }

    public void setList_text(List<ContestText> list_text) {
        this.list_text = list_text;
    }

    public void setMax_expect_salary(String max_expect_salary) {
        this.max_expect_salary = max_expect_salary;
    }

    public void setMin_expect_salary(String min_expect_salary) {
        this.min_expect_salary = min_expect_salary;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSalary_description(String salary_description) {
        this.salary_description = salary_description;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public void setShort_name(String short_name) {
        this.short_name = short_name;
    }
}

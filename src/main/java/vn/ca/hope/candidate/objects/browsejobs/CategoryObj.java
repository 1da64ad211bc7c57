/*
 * Groups a named, coded list of JobObj entries with a next_page value; unlike the browse package's
 * CategoryObj, it has no style field and is not Cloneable.
 */
package vn.ca.hope.candidate.objects.browsejobs;

import java.util.List;

public class CategoryObj {
    private String list_code;
    /**
     * Stored and returned as given with no copy, so changes made through the getter's list show up
     * in this object.
     */
    private List<JobObj> list_job;
    private String list_name;
    private String next_page;

    public String getList_code() {
        return this.list_code;
    }

    public List<JobObj> getList_job() {
        return this.list_job;
    }

    public String getList_name() {
        return this.list_name;
    }

    public String getNext_page() {
        return this.next_page;
    }

    public void setList_code(String list_code) {
        this.list_code = list_code;
    }

    public void setList_job(List<JobObj> list_job) {
        this.list_job = list_job;
    }

    public void setList_name(String list_name) {
        this.list_name = list_name;
    }

    public void setNext_page(String next_page) {
        this.next_page = next_page;
    }
}

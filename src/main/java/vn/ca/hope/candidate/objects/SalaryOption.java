/*
 * Plain id and name pair for one salary choice. SearchOption saves lists of these with Gson, so
 * the field names become the stored keys.
 */
package vn.ca.hope.candidate.objects;

public class SalaryOption {
    String salary_id;
    String salary_name;

    public String getSalary_id() {
        return salary_id;
    }

    public String getSalary_name() {
        return salary_name;
    }

    public void setSalary_id(String salary_id) {
        this.salary_id = salary_id;
    }

    public void setSalary_name(String salary_name) {
        this.salary_name = salary_name;
    }
}

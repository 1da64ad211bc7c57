/*
 * Bundles six strings for one job: logo, title, address, id, salary and employer name. All are
 * supplied at construction and can be replaced later through setters; there is no JSON parsing.
 */
package vn.ca.hope.candidate.objects;

public class JobWindowInfo {
    private String logo;
    private String title;
    private String address;
    private String jobId;
    private String salary;
    private String employerName;

    /**
     * The argument order is jobId, logo, title, address, salary, employerName, which differs from
     * the field order. Because all six are Strings, passing them in field order compiles but puts
     * the logo into jobId and shifts the rest.
     */
    public JobWindowInfo(String jobId, String logo, String title, String address, String salary, String employerName) {
        this.logo = logo;
        this.title = title;
        this.address = address;
        this.jobId = jobId;
        this.salary = salary;
        this.employerName = employerName;
    }

    public String getAddress() {
        return address;
    }

    public String getEmployerName() {
        return employerName;
    }

    public String getJobId() {
        return jobId;
    }

    public String getLogo() {
        return logo;
    }

    public String getSalary() {
        return salary;
    }

    public String getTitle() {
        return title;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setEmployerName(String employerName) {
        this.employerName = employerName;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

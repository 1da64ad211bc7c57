/*
 * Describes the employer attached to a JobObj: ids, names, description, logo and cover photo
 * images and a verified marker, all as strings. It implements Serializable, which Java
 * serialization of a JobObj needs, since JobObj holds one in job_employer.
 */
package vn.ca.hope.candidate.objects.browsejobs;

import java.io.Serializable;

public class JobEmployer implements Serializable {
    private String cover_photo;
    private String description;
    private String employer_id;
    private String logo;
    private String name;
    private String short_name;
    /**
     * verified is a string, not a boolean, and no value for it is checked here.
     */
    private String verified;

    public String getCover_photo() {
        return this.cover_photo;
    }

    public String getDescription() {
        return this.description;
    }

    public String getEmployer_id() {
        return this.employer_id;
    }

    public String getLogo() {
        return this.logo;
    }

    public String getName() {
        return this.name;
    }

    public String getShort_name() {
        return this.short_name;
    }

    public String getVerified() {
        return this.verified;
    }

    public void setCover_photo(String cover_photo) {
        this.cover_photo = cover_photo;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEmployer_id(String employer_id) {
        this.employer_id = employer_id;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShort_name(String short_name) {
        this.short_name = short_name;
    }

    public void setVerified(String verified) {
        this.verified = verified;
    }
}

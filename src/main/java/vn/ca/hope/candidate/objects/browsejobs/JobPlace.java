/*
 * Holds one location of a job as separate parts (detail address, district, province and a place
 * name) plus a job_id; nothing here joins them into one address string.
 */
package vn.ca.hope.candidate.objects.browsejobs;

import java.io.Serializable;

public class JobPlace implements Serializable {
    private String detail_address;
    private String district_name;
    /**
     * Kept per place, so a JobObj's job_place list carries the job id once per entry; nothing here
     * checks that it matches the owning JobObj's job_id.
     */
    private String job_id;
    private String place_name;
    private String province_name;

    public String getDetail_address() {
        return this.detail_address;
    }

    public String getDistrict_name() {
        return this.district_name;
    }

    public String getJob_id() {
        return this.job_id;
    }

    public String getPlace_name() {
        return this.place_name;
    }

    public String getProvince_name() {
        return this.province_name;
    }

    public void setDetail_address(String detail_address) {
        this.detail_address = detail_address;
    }

    public void setDistrict_name(String district_name) {
        this.district_name = district_name;
    }

    public void setJob_id(String job_id) {
        this.job_id = job_id;
    }

    public void setPlace_name(String place_name) {
        this.place_name = place_name;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }
}

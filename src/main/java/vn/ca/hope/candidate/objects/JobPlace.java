/*
 * Plain holder for one job location: place id, name and image, coordinates, province, district,
 * detailed address, and the job and association ids it belongs to. It has no parsing of its own.
 * Values move in and out only through the setters and getters, or through direct field access from
 * the same package.
 */
package vn.ca.hope.candidate.objects;

public class JobPlace {
    /**
     * All fields are package-private Strings that start as null; nothing here checks or converts
     * them.
     */
    String place_id, place_name, place_image;
    /**
     * Latitude and longitude are kept as text, so callers must convert them before any numeric
     * use.
     */
    String geo_latitude, geo_longitude,
            province_name, district_name, detail_address,
            job_id, job_place_assoc_id;

    public String getDetail_address() {
        return detail_address;
    }

    public String getDistrict_name() {
        return district_name;
    }

    public String getGeo_latitude() {
        return geo_latitude;
    }

    public String getGeo_longitude() {
        return geo_longitude;
    }

    public String getJob_id() {
        return job_id;
    }

    public String getJob_place_assoc_id() {
        return job_place_assoc_id;
    }

    public String getPlace_id() {
        return place_id;
    }

    public String getPlace_image() {
        return place_image;
    }

    public String getPlace_name() {
        return place_name;
    }

    public String getProvince_name() {
        return province_name;
    }

    public void setDetail_address(String detail_address) {
        this.detail_address = detail_address;
    }

    public void setDistrict_name(String district_name) {
        this.district_name = district_name;
    }

    public void setGeo_latitude(String geo_latitude) {
        this.geo_latitude = geo_latitude;
    }

    public void setGeo_longitude(String geo_longitude) {
        this.geo_longitude = geo_longitude;
    }

    public void setJob_id(String job_id) {
        this.job_id = job_id;
    }

    public void setJob_place_assoc_id(String job_place_assoc_id) {
        this.job_place_assoc_id = job_place_assoc_id;
    }

    public void setPlace_id(String place_id) {
        this.place_id = place_id;
    }

    public void setPlace_image(String place_image) {
        this.place_image = place_image;
    }

    public void setPlace_name(String place_name) {
        this.place_name = place_name;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

}

/*
 * Holds one place entry of a job application, filled from a JSON object whose nine keys are each
 * required and read as strings. JobApplyObj creates one per element of its "job_place" array and
 * calls parseJsonToObject on it, and callers then read the values through the getters.
 */
package vn.ca.hope.candidate.objects;

import org.json.JSONException;
import org.json.JSONObject;

import vn.ca.hope.candidate.base.JsonModel;
import vn.ca.hope.candidate.base.ErrorLogger;

public class JobApplyPlaceObj extends JsonModel {
    private String detail_address;
    /**
     * Coordinates stay as the strings read from JSON, so a caller that needs numbers must parse
     * them and handle a value that is not numeric.
     */
    private String geo_latitude;
    private String geo_longitude;
    private String job_id;
    private String job_place_assoc_id;
    private String place_id;
    private String place_image;
    private String place_name;
    private String province_name;

    public String getDetail_address() {
        return this.detail_address;
    }

    public String getGeo_latitude() {
        return this.geo_latitude;
    }

    public String getGeo_longitude() {
        return this.geo_longitude;
    }

    public String getJob_id() {
        return this.job_id;
    }

    public String getJob_place_assoc_id() {
        return this.job_place_assoc_id;
    }

    public String getPlace_id() {
        return this.place_id;
    }

    public String getPlace_image() {
        return this.place_image;
    }

    public String getPlace_name() {
        return this.place_name;
    }

    public String getProvince_name() {
        return this.province_name;
    }

    @Override
    public void parseJsonToObject(JSONObject json) {
        // Keys are read in this fixed order, and the first absent one throws. Fields set before it
        // keep their new values and the rest stay as they were, so a fresh object is left with
        // nulls in the remaining fields.
        try {
            this.setJob_place_assoc_id(json.getString("job_place_assoc_id"));
            this.setJob_id(json.getString("job_id"));
            this.setPlace_id(json.getString("place_id"));
            this.setDetail_address(json.getString("detail_address"));
            this.setGeo_latitude(json.getString("geo_latitude"));
            this.setGeo_longitude(json.getString("geo_longitude"));
            this.setProvince_name(json.getString("province_name"));
            this.setPlace_name(json.getString("place_name"));
            this.setPlace_image(json.getString("place_image"));
            return;
        }
        catch (JSONException e) {
            ErrorLogger.logException(e);
            return;
        }
    }

    public void setDetail_address(String detail_address) {
        this.detail_address = detail_address;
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

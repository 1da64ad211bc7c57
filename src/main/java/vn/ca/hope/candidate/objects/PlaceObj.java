/*
 * Place record filled from JSON by parseJsonToObject, plus a boolean check flag that parsing never
 * touches. Only id, name, image and status come from the JSON; the two coordinates are set only
 * through their setters.
 */
package vn.ca.hope.candidate.objects;

import org.json.JSONObject;

import vn.ca.hope.candidate.base.JsonModel;
import vn.ca.hope.candidate.base.ErrorLogger;

public class PlaceObj extends JsonModel {
    /**
     * Set false by the constructor and changed only by setCheck, so parsing an object again keeps
     * its current value.
     */
    private boolean isCheck;
    private String geo_latitude;
    private String geo_longitude;
    private String place_id;
    private String place_image;
    private String place_name;
    private String status;

    public PlaceObj(){
        isCheck=false;
    }

    public String getGeo_latitude() {
        return this.geo_latitude;
    }

    public String getGeo_longitude() {
        return this.geo_longitude;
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

    public String getStatus() {
        return this.status;
    }

    public boolean isCheck() {
        return isCheck;
    }

    /**
     * A missing key throws from getString and is passed to ErrorLogger.log. Fields set before that
     * key keep their new values, and the later ones stay as they were.
     */
    public void parseJsonToObject(JSONObject obj) {
        try {
            setPlace_id(obj.getString("place_id"));
            setPlace_name(obj.getString("place_name"));
            setPlace_image(obj.getString("place_image"));
            setStatus(obj.getString("status"));
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setGeo_latitude(String str) {
        this.geo_latitude = str;
    }

    public void setGeo_longitude(String str) {
        this.geo_longitude = str;
    }

    public void setPlace_id(String str) {
        this.place_id = str;
    }

    public void setPlace_image(String str) {
        this.place_image = str;
    }

    public void setPlace_name(String str) {
        this.place_name = str;
    }

    public void setStatus(String str) {
        this.status = str;
    }
}

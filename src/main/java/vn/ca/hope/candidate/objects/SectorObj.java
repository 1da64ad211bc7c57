/*
 * Business sector filled from JSON: id, name and image come from parseJsonToObject. The status
 * flag is set only through setStatus and starts false.
 */
package vn.ca.hope.candidate.objects;

import org.json.JSONObject;

import vn.ca.hope.candidate.base.JsonModel;

public class SectorObj extends JsonModel {
    private String bussiness_sector_image;
    private String bussiness_sector_name;
    private String employer_bussiness_sector_id;
    private boolean status;

    public String getBussiness_sector_image() {
        return bussiness_sector_image;
    }

    public String getBussiness_sector_name() {
        return bussiness_sector_name;
    }

    public String getEmployer_bussiness_sector_id() {
        return employer_bussiness_sector_id;
    }

    public boolean isStatus() {
        return status;
    }

    /**
     * Any exception, such as a missing key from getString, is swallowed without logging. Fields
     * before the missing key keep their new values and later ones stay as they were, so a missing
     * name leaves both name and image unset on a new object.
     */
    public void parseJsonToObject(JSONObject obj) {
        try {
            setEmployer_bussiness_sector_id(obj.getString("employer_bussiness_sector_id"));
            setBussiness_sector_name(obj.getString("bussiness_sector_name"));
            setBussiness_sector_image(obj.getString("bussiness_sector_image"));
        } catch (Exception e) {
        }
    }

    public void setBussiness_sector_image(String bussiness_sector_image) {
        this.bussiness_sector_image = bussiness_sector_image;
    }

    public void setBussiness_sector_name(String bussiness_sector_name) {
        this.bussiness_sector_name = bussiness_sector_name;
    }

    public void setEmployer_bussiness_sector_id(String employer_bussiness_sector_id) {
        this.employer_bussiness_sector_id = employer_bussiness_sector_id;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}

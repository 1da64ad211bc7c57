/*
 * Holds the status, hint and suggest_value strings of one short-bio entry. They are filled from a
 * JSON object by parseJsonToObject, which overrides the JsonModel hook and stores each value
 * through the public setters.
 */
package vn.ca.hope.candidate.objects;

import org.json.JSONException;
import org.json.JSONObject;

import vn.ca.hope.candidate.base.JsonModel;
import vn.ca.hope.candidate.base.ErrorLogger;

public class ShortBioObject extends JsonModel {
    private String hint;
    private String status;
    private String suggest_value;

    public String getHint() {
        return hint;
    }

    public String getStatus() {
        return status;
    }

    public String getSuggest_value() {
        return suggest_value;
    }

    @Override
    public void parseJsonToObject(JSONObject json) {
        // Keys are read in the order status, hint, suggest_value. getString throws when a key is
        // absent, so the fields after it keep their earlier values. The JSONException is logged,
        // never rethrown.
        try {
            setStatus(json.getString("status"));
            setHint(json.getString("hint"));
            setSuggest_value(json.getString("suggest_value"));
        } catch (JSONException e) {
            ErrorLogger.log(e);
        }
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    /**
     * Status
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Gia tri goi y
     */
    public void setSuggest_value(String suggest_value) {
        this.suggest_value = suggest_value;
    }


}

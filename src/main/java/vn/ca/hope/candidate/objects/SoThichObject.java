/*
 * Stores the hint, status and suggest_value strings for one entry, set from a JSON object by
 * parseJsonToObject through the setters.
 */
package vn.ca.hope.candidate.objects;

import org.json.JSONObject;

import vn.ca.hope.candidate.base.JsonModel;
import vn.ca.hope.candidate.base.ErrorLogger;

public class SoThichObject extends JsonModel {
    private String hint;
    private String staus;
    private String suggest_value;

    public String getHint() {
        return hint;
    }

    public String getStaus() {
        return staus;
    }

    public String getSuggest_value() {
        return suggest_value;
    }

    @Override
    public void parseJsonToObject(JSONObject json) {
        // The JSON key status is stored in the field staus. Every exception, not only
        // JSONException, is caught and logged. A missing key therefore leaves that field and the
        // ones read after it at their earlier values.
        try {
            setStaus(json.getString("status"));
            setHint(json.getString("hint"));
            setSuggest_value(json.getString("suggest_value"));
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setStaus(String staus) {
        this.staus = staus;
    }

    public void setSuggest_value(String suggest_value) {
        this.suggest_value = suggest_value;
    }

}

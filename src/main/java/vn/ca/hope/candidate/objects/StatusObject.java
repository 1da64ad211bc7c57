/*
 * Holds hint, status and suggest_value strings read from JSON. It extends BangcapObject, overrides
 * parseJsonToObject and declares these three fields privately itself.
 */
package vn.ca.hope.candidate.objects;

import org.json.JSONObject;

import vn.ca.hope.candidate.base.ErrorLogger;

public class StatusObject extends BangcapObject {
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
        try {
            // Order is status, hint, suggest_value, and the status key is stored in staus. Any
            // exception is logged rather than thrown, so fields after a failing key keep their
            // earlier values.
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

/*
 * Holds a status, a hint and a suggested value read from JSON by parseJsonToObject. Parsing stops
 * at the first key it cannot read and passes the exception to ErrorLogger.
 */
package vn.ca.hope.candidate.objects;

import org.json.JSONObject;

import vn.ca.hope.candidate.base.JsonModel;
import vn.ca.hope.candidate.base.ErrorLogger;

public class JobPositionObject extends JsonModel {
    /**
     * Filled from the JSON key status; the accessor names follow the field name staus.
     */
    private String staus;
    private String hint;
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
    public void parseJsonToObject(JSONObject objectJSon) {
        // With status present but hint missing, status is stored while hint and suggest_value keep
        // their prior values.
        try {
            this.setStaus(objectJSon.getString("status"));
            this.setHint(objectJSon.getString("hint"));
            this.setSuggest_value(objectJSon.getString("suggest_value"));
        } catch (Exception e) {
            ErrorLogger.logException(e);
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

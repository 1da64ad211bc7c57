/*
 * Holds a status, a hint and a suggested value taken from a JSON object by parseJsonToObject. The
 * first key that cannot be read ends parsing, and the exception goes to ErrorLogger.
 */
package vn.ca.hope.candidate.objects;

import org.json.JSONObject;

import vn.ca.hope.candidate.base.JsonModel;
import vn.ca.hope.candidate.base.ErrorLogger;

public class JobTypeObject extends JsonModel {
    /**
     * Receives the JSON key status; its accessors are named after the field staus.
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
        try {
            // A missing hint means status is stored while hint and suggest_value keep their
            // earlier values.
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

/*
 * Holds a status, hint and suggested value, and fills them from a JSONObject.
 */
package vn.ca.hope.candidate.objects;

import org.json.JSONObject;

import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.base.JsonModel;

public class EmailObject extends JsonModel {
    private String status, suggest_value, hint;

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
    public void parseJsonToObject(JSONObject jsonObject) {
        try {
            setHint(jsonObject.getString("hint"));
            setStatus(jsonObject.getString("status"));
            setSuggest_value(jsonObject.getString("suggest_value"));
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSuggest_value(String suggest_value) {
        this.suggest_value = suggest_value;
    }
}

/*
 * Holds the hint, status and suggested value for the candidate's job place, read from the
 * "candidate_job_place" object that AlertLightObject passes in. Any exception during parsing is
 * logged and stops the remaining reads.
 */
package vn.ca.hope.candidate.objects;

import org.json.JSONObject;

import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.base.JsonModel;

public class CandidateJobPlaceObj extends JsonModel {
    private String hint;
    /**
     * Receives the JSON "status" value; the field and its accessors are spelled staus.
     */
    private String staus;
    private String suggest_value;

    public String getHint() {
        return this.hint;
    }

    public String getStaus() {
        return this.staus;
    }

    public String getSuggest_value() {
        return this.suggest_value;
    }

    @Override
    public void parseJsonToObject(JSONObject object) {
        try {
            // Status is read first, so a missing "status" key leaves hint and suggest_value unset
            // as well.
            setStaus(object.getString("status"));
            setHint(object.getString("hint"));
            setSuggest_value(object.getString("suggest_value"));
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
    }

    public void setHint(String str) {
        this.hint = str;
    }

    public void setStaus(String str) {
        this.staus = str;
    }

    public void setSuggest_value(String str) {
        this.suggest_value = str;
    }
}

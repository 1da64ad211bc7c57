/*
 * Holds the hint and status strings of the candidate category, read from the "candidate_category"
 * object that AlertLightObject passes in.
 */
package vn.ca.hope.candidate.objects;

import org.json.JSONException;
import org.json.JSONObject;

import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.base.JsonModel;

public class CandidateCategoryObj extends JsonModel {
    private String hint;
    private String status;

    public String getHint() {
        return this.hint;
    }

    public String getStatus() {
        return this.status;
    }

    @Override
    public void parseJsonToObject(JSONObject object) {
        try {
            // If "hint" is missing, the exception skips "status" too, and both fields keep their
            // previous values.
            setHint(object.getString("hint"));
            setStatus(object.getString("status"));
        } catch (JSONException e) {
            ErrorLogger.logException(e);
        }
    }

    public void setHint(String str) {
        this.hint = str;
    }

    public void setStatus(String str) {
        this.status = str;
    }
}

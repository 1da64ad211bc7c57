/*
 * Reads a status and a hint from a JSON object, both required strings. Status is set first, so a
 * missing "hint" leaves the new status paired with the old hint. Either failure is passed to
 * ErrorLogger instead of being thrown.
 */
package vn.ca.hope.candidate.objects;

import org.json.JSONException;
import org.json.JSONObject;

import vn.ca.hope.candidate.base.JsonModel;
import vn.ca.hope.candidate.base.ErrorLogger;

public class JobHistoryObject extends JsonModel {
    private String hint;
    private String status;

    public String getHint() {
        return this.hint;
    }

    public String getStatus() {
        return this.status;
    }

    @Override
    public void parseJsonToObject(JSONObject jsonObject) {
        try {
            this.setStatus(jsonObject.getString("status"));
            this.setHint(jsonObject.getString("hint"));
            return;
        }
        catch (JSONException e) {
            ErrorLogger.logException(e);
            return;
        }
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}

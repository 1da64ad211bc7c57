/*
 * Connects a SoftSkillListener to ApiRequest for SoftSkillManager.checkSoftSkillFields. The three
 * strings given at construction are passed in that order to client.postSoftSkill to build the
 * request body, and handleResponse maps the integer status to the listener. The values are final,
 * so each set of values sent needs a new callback.
 */
package candidate.profile;

import org.json.JSONObject;

import vn.ca.hope.candidate.base.ApiRequest;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ErrorLogger;

/**
 * Posts three soft skill values fixed at construction. A status other than 1 and any exception
 * while reading the response both reach listener.onFailure() through onFailure().
 */
final class SoftSkillUpdateCallback
        implements ApiRequest.ApiCallback {
    final String primaryValue;
    final String secondaryValue;
    final String tertiaryValue;
    final SoftSkillManager.SoftSkillListener listener;

    SoftSkillUpdateCallback(String primaryValue, String secondaryValue, String tertiaryValue, SoftSkillManager.SoftSkillListener listener) {
        this.primaryValue = primaryValue;
        this.secondaryValue = secondaryValue;
        this.tertiaryValue = tertiaryValue;
        this.listener = listener;
    }

    @Override
    public void handleResponse(JSONObject response) {
        try {
            if (response.getInt("status") == 1) {
                this.listener.onSuccess();
            } else {
                // Forwards to listener.onFailure without logging. An exception thrown there is
                // caught below and logged, and onFailure runs once more.
                this.onFailure();
            }
            return;
        }
        catch (Exception exception) {
            ErrorLogger.log(exception);
            this.onFailure();
            return;
        }
    }

    @Override
    public void onStart() {
    }

    @Override
    public String buildRequestBody(CandidateApiClient client) {
        return client.postSoftSkill(this.primaryValue, this.secondaryValue, this.tertiaryValue);
    }

    @Override
    public void onFailure() {
        this.listener.onFailure();
    }
}

/*
 * Connects a SoftSkillListener to ApiRequest for SoftSkillManager.checkSoftSkillStatus.
 * buildRequestBody sends the fixed key "soft_skill" through client.markProfileFieldChecked, and
 * handleResponse maps the reply's integer status to onSuccess or onFailure. Request errors from
 * ApiRequest reach the listener through onFailure unchanged.
 */
package candidate.profile;

import org.json.JSONObject;

import vn.ca.hope.candidate.base.ApiRequest;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ErrorLogger;

/**
 * Marks the "soft_skill" field as checked. A status other than 1, or an exception while reading
 * status, calls onFailure.
 */
final class SoftSkillCallback
        implements ApiRequest.ApiCallback {
    final String key;
    final SoftSkillManager.SoftSkillListener listener;

    SoftSkillCallback(SoftSkillManager.SoftSkillListener listener) {
        this.key = "soft_skill";
        this.listener = listener;
    }

    @Override
    public void handleResponse(JSONObject response) {
        try {
            if (response.getInt("status") == 1) {
                this.listener.onSuccess();
            } else {
                this.listener.onFailure();
            }
        }
        catch (Exception exception) {
            // Also catches an exception thrown by listener.onSuccess, after which the listener
            // receives onFailure too.
            ErrorLogger.log(exception);
            this.listener.onFailure();
        }
    }

    @Override
    public void onStart() {}

    @Override
    public String buildRequestBody(CandidateApiClient client) {
        return client.markProfileFieldChecked(this.key);
    }

    @Override
    public void onFailure() {
        this.listener.onFailure();
    }
}

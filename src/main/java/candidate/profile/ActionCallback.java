/*
 * Adapts a CandidateProfile.ProfileCallback to ApiRequest. The stored string becomes the request
 * body through markProfileFieldChecked, and the reply's status field decides between onSuccess and
 * onFailure.
 */
package candidate.profile;

import org.json.JSONObject;

import vn.ca.hope.candidate.base.ApiRequest;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ErrorLogger;

final class ActionCallback implements ApiRequest.ApiCallback {
    final String value;
    final CandidateProfile.ProfileCallback callback;
    ActionCallback(String value, CandidateProfile.ProfileCallback callback) {
        this.value = value;
        this.callback = callback;
    }

    @Override public String buildRequestBody(CandidateApiClient apiClient) {
        return apiClient.markProfileFieldChecked(value);
    }

    @Override
    public void onStart() { }

    @Override
    public void onFailure() {
        try {
            callback.onFailure();
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    @Override public void handleResponse(JSONObject json) {
        try {
            int status = json.getInt("status");
            if (status == 1) {
                callback.onSuccess();
            } else {
                onFailure();
            }
        } catch (Exception e) {
            // A missing or unreadable status ends up here and goes to onFailure without being
            // logged. So does an exception thrown by onSuccess, so the caller may see onFailure
            // after onSuccess.
            onFailure();
        }
    }
}

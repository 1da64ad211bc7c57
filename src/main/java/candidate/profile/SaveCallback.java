/*
 * Adapter used by CandidateProfile.saveProfile. It holds the caller's JSON string until ApiRequest
 * asks for the request body, then maps the reply's status onto the caller's ProfileCallback.
 */
package candidate.profile;

import org.json.JSONObject;

import vn.ca.hope.candidate.base.ApiRequest;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ErrorLogger;

/**
 * Posts the JSON string through postEducation. Only status 1 reaches onSuccess. Other statuses
 * call onFailure, and parse errors are logged and reported through onFailure.
 */
final class SaveCallback implements ApiRequest.ApiCallback {
    final String value;
    final CandidateProfile.ProfileCallback callback;
    SaveCallback(String value, CandidateProfile.ProfileCallback callback) {
        this.value = value;
        this.callback = callback;
    }

    @Override public String buildRequestBody(CandidateApiClient apiClient) {
        return apiClient.postEducation(value);
    }

    @Override
    public void onStart() { }

    /**
     * Logs an exception thrown by the caller's onFailure rather than letting it reach ApiRequest.
     * Both failure paths in handleResponse come through here.
     */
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
            ErrorLogger.log(e);
            // An exception from onSuccess also lands here, so onFailure may follow onSuccess.
            onFailure();
        }
    }
}

/*
 * Adapter that CandidateProfile.deleteItem hands to ApiRequest, carrying the caller's JSON string
 * and ProfileCallback from construction until the reply arrives.
 */
package candidate.profile;

import org.json.JSONObject;

import vn.ca.hope.candidate.base.ApiRequest;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ErrorLogger;

/**
 * Sends the JSON string through deleteEducation. Status 1 calls onSuccess, and other statuses call
 * onFailure. A parse error is logged, then reported as onFailure.
 */
final class ItemDeleteCallback implements ApiRequest.ApiCallback {
    final String value;
    final CandidateProfile.ProfileCallback callback;
    ItemDeleteCallback(String value, CandidateProfile.ProfileCallback callback) {
        this.value = value;
        this.callback = callback;
    }

    @Override public String buildRequestBody(CandidateApiClient apiClient) {
        return apiClient.deleteEducation(value);
    }

    @Override
    public void onStart() { }

    /**
     * Calls the caller with no guard, so an exception from its onFailure escapes to whoever
     * invoked this adapter.
     */
    @Override
    public void onFailure() {
        callback.onFailure();
    }

    @Override public void handleResponse(JSONObject json) {
        try {
            int status = json.getInt("status");
            if (status == 1) {
                callback.onSuccess();
            } else {
                callback.onFailure();
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
            // If onFailure in the else branch throws, the exception is logged and onFailure runs a
            // second time. An exception from onSuccess also lands here, so onFailure can follow
            // onSuccess.
            callback.onFailure();
        }
    }
}

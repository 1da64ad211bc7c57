/*
 * Adapter used by CandidateProfile.submitForm. It is built with the form's JSON string and the
 * caller's ProfileCallback, and it supplies that string as the body when ApiRequest asks for it.
 */
package candidate.profile;

import org.json.JSONObject;

import vn.ca.hope.candidate.base.ApiRequest;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ErrorLogger;

/**
 * Posts the JSON string through postJobHistory. Status 1 calls onSuccess. Any other status calls
 * onFailure, and a parse error is logged and reported through onFailure.
 */
final class SubmitCallback implements ApiRequest.ApiCallback {
    final String value;
    final CandidateProfile.ProfileCallback callback;
    SubmitCallback(String value, CandidateProfile.ProfileCallback callback) {
        this.value = value;
        this.callback = callback;
    }

    @Override public String buildRequestBody(CandidateApiClient apiClient) {
        return apiClient.postJobHistory(value);
    }

    @Override
    public void onStart() { }

    /**
     * Guards the caller's onFailure: anything it throws is logged instead of escaping into
     * ApiRequest. Both failure branches of handleResponse call this method.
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
            // A status that cannot be read, or an exception from onSuccess, ends here, so the
            // caller can receive onFailure after onSuccess.
            onFailure();
        }
    }
}

package candidate.profile;

import org.json.JSONObject;

import vn.ca.hope.candidate.base.ApiRequest;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ErrorLogger;

/**
 * Posts the JSON string through postEducationData. Status 1 calls onSuccess, and other statuses
 * call onFailure. A parse error is logged and reported as onFailure, whose own exceptions are also
 * logged.
 */
final class ItemSendCallback implements ApiRequest.ApiCallback {
    final String value;
    final CandidateProfile.ProfileCallback callback;
    ItemSendCallback(String value, CandidateProfile.ProfileCallback callback) {
        this.value = value;
        this.callback = callback;
    }

    @Override public String buildRequestBody(CandidateApiClient apiClient) {
        return apiClient.postEducationData(value);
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
            ErrorLogger.log(e);
            try { callback.onFailure(); } catch (Exception ex) { ErrorLogger.log(ex); }
        }
    }
}

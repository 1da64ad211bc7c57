/*
 * Connects a HobbyListener to ApiRequest for HobbyManager.checkFieldByKey. buildRequestBody passes
 * the key given at construction to client.postHobbies, and handleResponse maps the integer status
 * to the listener.
 */
package candidate.profile;

import org.json.JSONObject;

import vn.ca.hope.candidate.base.ApiRequest;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ErrorLogger;

/**
 * Reports the result of posting hobbies. A status other than 1 and any exception while reading the
 * response both end in listener.onFailure() through onFailure().
 */
final class HobbyUpdateCallback
        implements ApiRequest.ApiCallback {
    final HobbyManager.HobbyListener listener;
    final String key;

    HobbyUpdateCallback(String key, HobbyManager.HobbyListener listener) {
        this.key = key;
        this.listener = listener;
    }

    @Override
    public void handleResponse(JSONObject response) {
        try {
            if (response.getInt("status") == 1) {
                this.listener.onSuccess();
            } else {
                // Goes through onFailure, which forwards to listener.onFailure without logging. An
                // exception thrown there lands in the catch below, where it is logged and
                // onFailure runs once more.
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
        return client.postHobbies(this.key);
    }

    @Override
    public void onFailure() {
        this.listener.onFailure();
    }
}

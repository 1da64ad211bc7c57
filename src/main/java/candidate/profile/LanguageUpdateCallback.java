/*
 * Connects a LanguageListener to ApiRequest for LanguageManager.saveJobLanguages. buildRequestBody
 * posts the encoded array's JSON text through client.postLanguages, for example ["4-2","7-1"], and
 * handleResponse maps the integer status to the listener. Every call to listener.onFailure is
 * wrapped, so an exception it throws is logged instead of escaping.
 */
package candidate.profile;

import org.json.JSONArray;
import org.json.JSONObject;

import vn.ca.hope.candidate.base.ApiRequest;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ErrorLogger;

final class LanguageUpdateCallback
        implements ApiRequest.ApiCallback {
    final JSONArray array;
    final LanguageManager.LanguageListener listener;

    LanguageUpdateCallback(JSONArray array, LanguageManager.LanguageListener listener) {
        this.array = array;
        this.listener = listener;
    }

    @Override
    public void handleResponse(JSONObject response) {
        try {
            // Only status 1 reaches onSuccess. Any other status reports onFailure.
            if (response.getInt("status") == 1) {
                this.listener.onSuccess();
            } else {
                this.onFailure();
            }
            return;
        }
        catch (Exception exception) {
            // Reached when status is missing or not an integer, and also when listener.onSuccess
            // throws; in that second case the listener gets onFailure after onSuccess.
            ErrorLogger.log(exception);
            try {
                this.listener.onFailure();
                return;
            }
            catch (Exception listenerException) {
                ErrorLogger.log(listenerException);
                return;
            }
        }
    }

    @Override
    public void onStart() {
    }

    @Override
    public String buildRequestBody(CandidateApiClient client) {
        return client.postLanguages(this.array.toString());
    }

    @Override
    public void onFailure() {
        try {
            this.listener.onFailure();
            return;
        }
        catch (Exception exception) {
            ErrorLogger.log(exception);
            return;
        }
    }
}

package candidate.profile;

import org.json.JSONObject;

import vn.ca.hope.candidate.base.ApiRequest;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ErrorLogger;

/**
 * Marks the "candidate_category" field as checked. A status other than 1 and any exception while
 * reading the response both go to onFailure().
 */
final class CategoryCallback
        implements ApiRequest.ApiCallback {
    final String key;
    final CategoryManager.CategoryListener listener;

    CategoryCallback(CategoryManager.CategoryListener listener) {
        this.key = "candidate_category";
        this.listener = listener;
    }

    @Override
    public void handleResponse(JSONObject response) {
        try {
            if (response.getInt("status") == 1) {
                this.listener.onSuccess();
            } else {
                this.onFailure();
            }
            return;
        }
        catch (Exception exception) {
            // The read exception itself is not logged. Only an exception thrown by the listener
            // inside onFailure() is logged.
            this.onFailure();
            return;
        }
    }

    @Override
    public void onStart() {
    }

    @Override
    public String buildRequestBody(CandidateApiClient client) {
        return client.markProfileFieldChecked(this.key);
    }

    @Override
    public void onFailure() {
        // A listener exception is caught and logged so it does not escape the callback.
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

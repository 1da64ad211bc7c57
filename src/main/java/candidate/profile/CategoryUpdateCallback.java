package candidate.profile;

import org.json.JSONArray;
import org.json.JSONObject;

import vn.ca.hope.candidate.base.ApiRequest;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ErrorLogger;

/**
 * Posts the encoded category array as its JSON text. onSuccess fires only for status 1. Any other
 * status, an exception while reading, or a failed request calls onFailure.
 */
final class CategoryUpdateCallback
        implements ApiRequest.ApiCallback {
    final JSONArray array;
    final CategoryManager.CategoryListener listener;

    CategoryUpdateCallback(JSONArray array, CategoryManager.CategoryListener listener) {
        this.array = array;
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
            ErrorLogger.log(exception);
            this.listener.onFailure();
        }
    }

    @Override
    public void onStart() {
    }

    @Override
    public String buildRequestBody(CandidateApiClient client) {
        return client.postJobCategories(this.array.toString());
    }

    @Override
    public void onFailure() {
        this.listener.onFailure();
    }
}

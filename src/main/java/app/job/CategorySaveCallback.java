/*
 * Sends the candidate's chosen job categories to the server. ProfileRepository.saveCategories
 * builds the JSON array of "id-year" strings and runs this callback through ApiRequest.
 * buildRequestBody serializes the array for postJobCategories, and handleResponse passes success
 * on to the ResultListener.
 */
package app.job;

import org.json.JSONArray;
import org.json.JSONObject;

import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.base.ApiRequest;

final class CategorySaveCallback implements ApiRequest.ApiCallback {
    final JSONArray array;
    final ProfileRepository.ResultListener listener;

    CategorySaveCallback(JSONArray jSONArray, ProfileRepository.ResultListener resultListener) {
        this.array = jSONArray;
        this.listener = resultListener;
    }

    @Override
    public void handleResponse(JSONObject jSONObject) {
        try {
            // Success needs a status of exactly 1. A missing or non-numeric status makes getInt
            // throw, which is logged and reported through listener.onFailure.
            if (jSONObject.getInt("status") == 1) {
                this.listener.onSuccess();
            }
        } catch (Exception e) {
                            ErrorLogger.log(e);
                            this.listener.onFailure();
                        }
    }

    @Override
    public void onStart() {
    }

    @Override
    public String buildRequestBody(CandidateApiClient jobService) {
        return jobService.postJobCategories(this.array.toString());
    }

    @Override
    public void onFailure() {
        this.listener.onFailure();
    }
}

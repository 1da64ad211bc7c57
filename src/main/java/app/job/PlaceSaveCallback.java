/*
 * Sends the candidate's chosen work places to the server. ProfileRepository.savePlaces collects
 * only the place ids into a JSON array. buildRequestBody serializes that array for postJobPlaces,
 * and a response status of 1 is passed to the ResultListener as success.
 */
package app.job;

import org.json.JSONArray;
import org.json.JSONObject;

import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.base.ApiRequest;

final class PlaceSaveCallback implements ApiRequest.ApiCallback {
    final JSONArray array;
    final ProfileRepository.ResultListener listener;

    PlaceSaveCallback(JSONArray jSONArray, ProfileRepository.ResultListener resultListener) {
        this.array = jSONArray;
        this.listener = resultListener;
    }

    @Override
    public void handleResponse(JSONObject jSONObject) {
        try {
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
        // toString renders the array as compact JSON text. That text is the only data handed to
        // postJobPlaces.
        return jobService.postJobPlaces(this.array.toString());
    }

    @Override
    public void onFailure() {
        this.listener.onFailure();
    }
}

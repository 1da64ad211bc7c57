/*
 * Posts the JSON array of place ids that JobPlaceManager.submitPlaces built and reports on a
 * JobPlaceCallback whether the server answered status 1. ApiRequest asks buildRequestBody for the
 * body and then calls handleResponse or the forwarding onFailure.
 */
package candidate.profile;

import org.json.JSONArray;
import org.json.JSONObject;

import vn.ca.hope.candidate.base.ApiRequest;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ErrorLogger;

/**
 * Callback for submitting places
 */
final class SubmitPlacesCallback implements ApiRequest.ApiCallback {

    /**
     * The array is held by reference, so any change made to it before buildRequestBody runs
     * changes what is sent.
     */
    final JSONArray places;
    final JobPlaceManager.JobPlaceCallback callback;

    SubmitPlacesCallback(JSONArray places, JobPlaceManager.JobPlaceCallback callback) {
        this.places = places;
        this.callback = callback;
    }

    @Override
    public void handleResponse(JSONObject respond) {
        try {
            // A status other than 1, or a parse error, reports failure to the caller.
            if (respond.getInt("status") == 1) {
                callback.onSuccess();
            } else {
                callback.onFailure();
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
            // This is also reached when callback.onSuccess throws, so onFailure can follow it.
            callback.onFailure();
        }
    }

    @Override
    public void onFailure() {
        callback.onFailure();
    }

    @Override
    public void onStart() {

    }

    @Override
    public String buildRequestBody(CandidateApiClient client) {
        // The array goes as its compact JSON text, so two ids become a single bracketed,
        // comma-separated string.
        return client.postJobPlaces(places.toString());
    }
}

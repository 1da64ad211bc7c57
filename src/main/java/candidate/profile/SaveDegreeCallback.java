/*
 * Sends the chosen degree name and id as a profile update and reports on a
 * DegreeManager.DegreeCallback whether the server answered status 1. Unlike the other callbacks,
 * every call to the caller's onFailure is wrapped, so an exception it throws is logged instead of
 * being passed up.
 */
package candidate.profile;

import android.util.Pair;

import java.util.ArrayList;

import org.json.JSONObject;

import vn.ca.hope.candidate.base.ApiRequest;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ErrorLogger;

/**
 * Callback for saving degree
 */
final class SaveDegreeCallback implements ApiRequest.ApiCallback {

    final String degree;
    final String degreeId;
    final DegreeManager.DegreeCallback callback;

    /**
     * The name comes before the id, and DegreeManager.saveDegree passes them in that order.
     */
    SaveDegreeCallback(String degree, String degreeId, DegreeManager.DegreeCallback callback) {
        this.degree = degree;
        this.degreeId = degreeId;
        this.callback = callback;
    }

    @Override
    public void handleResponse(JSONObject respond) {
        try {
            // A status other than 1 reports failure to the caller.
            if (respond.getInt("status") == 1) {
                callback.onSuccess();
            } else {
                // Going through the wrapped onFailure means a throwing caller callback is logged
                // rather than escaping handleResponse.
                onFailure();
            }
        } catch (Exception e) {
            // This is also reached if callback.onSuccess throws, and onFailure then follows.
            ErrorLogger.log(e);
            try {
                callback.onFailure();
            } catch (Exception ex) {
                ErrorLogger.log(ex);
            }
        }
    }

    @Override
    public void onFailure() {
        try {
            callback.onFailure();
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public void onStart() {

    }

    @Override
    public String buildRequestBody(CandidateApiClient client) {
        // Builds two pairs in a fixed order, degree and then degree_id, and updateCandidateProfile
        // makes the body from them.
        ArrayList<android.util.Pair<String, String>> params = new ArrayList<>();
        params.add(new Pair<>("degree", degree));
        params.add(new Pair<>("degree_id", degreeId));
        return client.updateCandidateProfile(params);
    }
}

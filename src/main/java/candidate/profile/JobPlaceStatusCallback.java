/*
 * Builds a request from the "candidate_job_place" key and maps the reply's status to onSuccess or
 * onFailure on a JobPlaceManager.JobPlaceCallback. ApiRequest takes the body from buildRequestBody
 * and then calls handleResponse or onFailure, and onFailure only forwards.
 */
package candidate.profile;

import org.json.JSONObject;

import vn.ca.hope.candidate.base.ApiRequest;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ErrorLogger;

/**
 * Callback for checking job place status
 */
final class JobPlaceStatusCallback implements ApiRequest.ApiCallback {

    /**
     * This matches the section name that JobPlaceManager.getProfileStatus reads from the profile
     * check reply.
     */
    final String key = "candidate_job_place";
    final JobPlaceManager.JobPlaceCallback callback;

    JobPlaceStatusCallback(JobPlaceManager.JobPlaceCallback callback) {
        this.callback = callback;
    }

    @Override
    public String buildRequestBody(CandidateApiClient client) {
        return client.markProfileFieldChecked(key);
    }

    @Override
    public void handleResponse(JSONObject respond) {
        try {
            // Any status but 1 becomes onFailure. A missing or non-int status is logged and
            // becomes onFailure too.
            if (respond.getInt("status") == 1) {
                callback.onSuccess();
            } else {
                callback.onFailure();
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
            // This is also reached when callback.onSuccess throws, so onFailure can follow
            // onSuccess.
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
}

/*
 * Adapter that CandidateProfile.checkJobHistory gives to ServerRequestTask. The stored string
 * becomes the no_job_history value sent through updateCandidateField, and the reply is reduced to
 * a boolean. It never calls onComplete or onFailure itself.
 */
package candidate.profile;

import org.json.JSONObject;

import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ServerRequestTask;

final class JobHistoryCheckCallback implements ServerRequestTask.RequestCallback {
    final String value;
    final CandidateProfile.ProfileCallback callback;
    JobHistoryCheckCallback(String value, CandidateProfile.ProfileCallback callback) {
        this.value = value;
        this.callback = callback;
    }

    @Override public String buildRequestBody(CandidateApiClient apiClient) {
        return apiClient.updateCandidateField("no_job_history", value);
    }

    @Override
    public void onStart() { }

    @Override
    public void onFailure() {
        // Exceptions from the caller are dropped without logging, here and in onComplete.
        try {
            callback.onFailure();
        } catch (Exception e) {
            // ignore
        }
    }

    @Override
    public void onComplete() {
        try {
            callback.onSuccess();
        } catch (Exception e) {
            // ignore
        }
    }

    @Override
    public boolean handleResponse(JSONObject json) {
        try {
            // True only for a status of exactly 1; a missing status or a null json gives false.
            return json.getInt("status") == 1;
        } catch (Exception e) {
            return false;
        }
    }
}

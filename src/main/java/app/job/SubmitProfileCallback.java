package app.job;

import org.json.JSONObject;

import vn.ca.hope.candidate.base.ApiRequest;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ErrorLogger;

/**
 * Sends the profile's status "0" as the wizard starts; the listener, told of success on status
 * 1, keeps the same status on the local user.
 */
final class SubmitProfileCallback implements ApiRequest.ApiCallback {
    final ProfileRepository.ResultListener listener;

    SubmitProfileCallback(ProfileRepository.ResultListener resultListener) {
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
        return jobService.updateCandidateField("status", "0");
    }

    @Override
    public void onFailure() {
        this.listener.onFailure();
    }
}

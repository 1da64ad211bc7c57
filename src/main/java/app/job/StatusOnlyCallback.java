/*
 * Sends the completeGarreZa request for ProfileRepository.confirmStatus and reports to its
 * ResultListener. A response status of 1 is the only outcome that reaches the listener.
 */
package app.job;

import org.json.JSONObject;

import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.base.ApiRequest;

final class StatusOnlyCallback implements ApiRequest.ApiCallback {
    final ProfileRepository.ResultListener listener;

    StatusOnlyCallback(ProfileRepository.ResultListener resultListener) {
        this.listener = resultListener;
    }

    @Override
    public void handleResponse(JSONObject jSONObject) {
        try {
            // An exception from getInt, such as a missing status, is logged and not forwarded to
            // the listener.
            if (jSONObject.getInt("status") == 1) {
                this.listener.onSuccess();
            }
        } catch (Exception e) {
                            ErrorLogger.log(e);
                        }
    }

    @Override
    public void onStart() {
    }

    @Override
    public String buildRequestBody(CandidateApiClient jobService) {
        return jobService.completeGarreZa();
    }

    @Override
    public void onFailure() {
    }
}

/*
 * Sends a request that marks the "current_salary" profile field as checked. The reply is not acted
 * on: handleResponse only reads "status", so a reply without it is logged. onStart and onFailure
 * do nothing.
 */
package vn.ca.hope.candidate.profile.views;

import org.json.JSONObject;

import vn.ca.hope.candidate.base.ApiRequest;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ErrorLogger;

final class CurrentSalaryStatusCallback implements ApiRequest.ApiCallback {
    final String key = "current_salary";

    @Override
    public final void handleResponse(JSONObject jSONObject) {
        try {
            jSONObject.getInt("status");
            return;
        }
        catch (Exception exception) {
            ErrorLogger.log(exception);
            return;
        }
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final String buildRequestBody(CandidateApiClient candidateApiClient) {
        return candidateApiClient.markProfileFieldChecked(this.key);
    }

    @Override
    public final void onFailure() {
    }
}

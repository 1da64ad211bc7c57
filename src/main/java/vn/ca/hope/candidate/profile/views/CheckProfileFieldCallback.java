/*
 * Asks the server to mark the "tel" profile field as checked. Nothing acts on the outcome: the
 * response status is read, and only a missing or non-integer status has an effect, which is to be
 * logged. A failed request does nothing.
 */
package vn.ca.hope.candidate.profile.views;

import org.json.JSONObject;

import vn.ca.hope.candidate.base.ApiRequest;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ErrorLogger;

public final class CheckProfileFieldCallback implements ApiRequest.ApiCallback {
    final String fieldName = "tel";

    CheckProfileFieldCallback() {
    }

    @Override
    public final void handleResponse(JSONObject jSONObject) {
        try {
            jSONObject.getInt("status");
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final String buildRequestBody(CandidateApiClient candidateApiClient) {
        return candidateApiClient.markProfileFieldChecked(this.fieldName);
    }

    @Override
    public final void onFailure() {
    }
}

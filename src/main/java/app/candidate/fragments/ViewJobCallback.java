/*
 * Request callback that reports a view of one job through logJobHit and changes no views.
 * handleResponse returns true only for status 1; any other status, or a reply without status,
 * gives false. SuggestJobFragment starts one for each selected card.
 */
package app.candidate.fragments;

import org.json.JSONObject;

import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ServerRequestTask;

final class ViewJobCallback implements ServerRequestTask.RequestCallback {
    final String jobId;

    ViewJobCallback(String jobId) {
        this.jobId = jobId;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final String buildRequestBody(CandidateApiClient apiClient) {
        return apiClient.logJobHit(this.jobId);
    }

    @Override
    public final boolean handleResponse(JSONObject response) {
        try {
            if (response.getInt("status") == 1) {
                return true;
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    @Override
    public final void onComplete() {
    }

    @Override
    public final void onFailure() {
    }
}

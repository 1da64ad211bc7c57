/*
 * Sends the "job_type" key to markProfileFieldChecked and reports the reply's status to the
 * JobTypeStore listener. JobTypeStore.loadJobTypeStatus creates one for each call. A status of 1
 * gives onSuccess, and any other status gives onFailure.
 */
package candidate.profile;

import org.json.JSONObject;

import vn.ca.hope.candidate.base.ApiRequest;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ErrorLogger;

final class JobTypeCallback implements ApiRequest.ApiCallback {

    /**
     * Fixed in the constructor and sent as the field key.
     */
    final String key;
    final JobTypeStore.JobTypeListener listener;

    JobTypeCallback(final JobTypeStore.JobTypeListener listener) {
        this.key = "job_type";
        this.listener = listener;
    }

    @Override
    public final void handleResponse(final JSONObject jsonObject) {
        try {

            final JSONObject data = jsonObject;
            final int result = data.getInt("status");
            if (result == 1) {

                // If onSuccess throws, the catch logs the exception and calls onFailure too.
                this.listener.onSuccess();
            } else {

                this.listener.onFailure();
            }

        } catch (final Exception e) {

            // A response without an int status is logged and reported as failure.
            ErrorLogger.log(e);
            this.listener.onFailure();
        }
    }

    @Override
    public final String buildRequestBody(final CandidateApiClient candidateApiClient) {
        return candidateApiClient.markProfileFieldChecked(this.key);
    }

    @Override
    public final void onFailure() {
    }

    @Override
    public final void onStart() {
    }
}

/*
 * Sends the "job_position" key to markProfileFieldChecked and turns the reply's status into
 * onSuccess or onFailure on the JobPositionStore listener. JobPositionStore.loadJobPositionStatus
 * creates one for each call.
 */
package candidate.profile;

import org.json.JSONObject;

import vn.ca.hope.candidate.base.ApiRequest;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ErrorLogger;

final class JobPositionCallback implements ApiRequest.ApiCallback {

    /**
     * Field key for markProfileFieldChecked, fixed in the constructor.
     */
    final String key;
    final JobPositionStore.JobPositionListener listener;

    JobPositionCallback(final JobPositionStore.JobPositionListener listener) {
        this.key = "job_position";
        this.listener = listener;
    }

    @Override
    public final void handleResponse(final JSONObject jsonObject) {
        try {

            final JSONObject data = jsonObject;
            final int result = data.getInt("status");
            // Any parsed status other than 1 counts as failure, and so does a response without an
            // int status, which is also logged.
            if (result == 1) {

                // If onSuccess throws, the catch logs the exception and the listener also gets
                // onFailure.
                this.listener.onSuccess();
            } else {

                this.listener.onFailure();
            }

        } catch (final Exception e) {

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
        this.listener.onFailure();
    }

    @Override
    public final void onStart() {
    }
}

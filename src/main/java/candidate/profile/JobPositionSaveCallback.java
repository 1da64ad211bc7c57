/*
 * Sends a job position's code and value with postJobPosition and reports the reply's status to the
 * JobPositionStore listener. JobPositionStore.submitJobPosition builds one for each save.
 * Exceptions from parsing or from the listener's onFailure are logged rather than passed on.
 */
package candidate.profile;

import org.json.JSONObject;

import vn.ca.hope.candidate.base.ApiRequest;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ErrorLogger;

final class JobPositionSaveCallback implements ApiRequest.ApiCallback {

    /**
     * code and value go to postJobPosition in that order.
     */
    final String code;
    final String value;
    final JobPositionStore.JobPositionListener listener;

    JobPositionSaveCallback(
        final String code,
        final String value,
        final JobPositionStore.JobPositionListener listener
    ) {
        this.code = code;
        this.value = value;
        this.listener = listener;
    }

    @Override
    public final void handleResponse(final JSONObject jsonObject) {
        try {

            final JSONObject data = jsonObject;
            final int result = data.getInt("status");
            // Status 1 reports success. Other statuses report failure, and so do parse
            // exceptions, which are also logged.
            if (result == 1) {

                this.listener.onSuccess();
            } else {
                this.listener.onFailure();
            }

        } catch (final Exception e) {

            ErrorLogger.log(e);
            // Goes through this class's onFailure, so an exception thrown by the listener there is
            // logged instead of escaping the catch block.
            this.onFailure();
        }
    }

    @Override
    public final String buildRequestBody(final CandidateApiClient candidateApiClient) {
        return candidateApiClient.postJobPosition(this.code, this.value);
    }

    @Override
    public final void onFailure() {
        try {
            this.listener.onFailure();
        } catch (final Exception e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public final void onStart() {
    }
}

/*
 * Saves the candidate's job type by sending "job_type" and "job_type_id" pairs through
 * updateCandidateProfile. It then reports the reply's status to the JobTypeStore listener.
 * Exceptions thrown by the listener's onFailure are logged rather than allowed to escape.
 */
package candidate.profile;

import android.util.Pair;

import java.util.ArrayList;

import org.json.JSONObject;

import vn.ca.hope.candidate.base.ApiRequest;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ErrorLogger;

final class JobTypeSaveCallback implements ApiRequest.ApiCallback {

    final String jobType;
    final String jobTypeId;
    final JobTypeStore.JobTypeListener listener;

    /**
     * Takes jobType before jobTypeId, the reverse of JobTypeStore.submitJobType's parameter order,
     * so callers must match the two strings by name.
     */
    JobTypeSaveCallback(
        final String jobType,
        final String jobTypeId,
        final JobTypeStore.JobTypeListener listener
    ) {
        this.jobType = jobType;
        this.jobTypeId = jobTypeId;
        this.listener = listener;
    }

    @Override
    public final void handleResponse(final JSONObject jsonObject) {
        try {

            final JSONObject data = jsonObject;
            final int result = data.getInt("status");
            // Status 1 reaches the listener as success. Any other status is reported as failure.
            if (result == 1) {

                this.listener.onSuccess();
            } else {
                this.onFailure();
            }

        } catch (final Exception e) {

            // The listener's onFailure is guarded on its own, so the parsing exception below is
            // still logged even if the listener throws.
            try {
                this.listener.onFailure();
            } catch (final Exception e2) {
                ErrorLogger.log(e2);
            }

            ErrorLogger.log(e);
        }
    }

    @Override
    public final String buildRequestBody(final CandidateApiClient candidateApiClient) {
        // The pairs are sent in this order: job_type, then job_type_id.
        final ArrayList data = new ArrayList();

        data.add(new Pair("job_type", this.jobType));
        data.add(new Pair("job_type_id", this.jobTypeId));

        return candidateApiClient.updateCandidateProfile(data);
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

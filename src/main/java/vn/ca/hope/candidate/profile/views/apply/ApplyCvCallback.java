/*
 * Sends a job application with one CV and drives LoadCvActivity's progress dialog around it.
 * onStart shows the dialog. buildRequestBody passes the job, employer and CV ids to
 * applyJobWithCv. handleResponse and onFailure dismiss the dialog. Only a reply status of 1 posts
 * an ApplyCvResultRunnable to the UI thread; any other status, or an exception while parsing, just
 * ends with the dialog dismissed.
 */
package vn.ca.hope.candidate.profile.views.apply;

import org.json.JSONObject;

import vn.ca.hope.candidate.base.ApiRequest;
import vn.ca.hope.candidate.base.CandidateApiClient;

final class ApplyCvCallback implements ApiRequest.ApiCallback {
    /**
     * The activity's progressDialog field is package-visible, which is how this callback reaches
     * it.
     */
    final LoadCvActivity activity;
    final String jobId;
    final String employerId;
    final String cvId;

    ApplyCvCallback(LoadCvActivity activity, String jobId, String employerId, String cvId) {
        this.activity = activity;
        this.jobId = jobId;
        this.employerId = employerId;
        this.cvId = cvId;
    }

    @Override
    public final void handleResponse(JSONObject jSONObject) {
        try {
            this.activity.progressDialog.dismiss();
            if (jSONObject.getInt("status") == 1) {
                this.activity.runOnUiThread(new ApplyCvResultRunnable());
            }
        }
        catch (Exception exception) {
        }
        // Runs after the try as well, so the dialog is dismissed even when the first dismiss or
        // getInt threw.
        this.activity.progressDialog.dismiss();
    }

    @Override
    public final void onStart() {
        this.activity.progressDialog.show();
    }

    @Override
    public final String buildRequestBody(CandidateApiClient candidateApiClient) {
        return candidateApiClient.applyJobWithCv(this.jobId, this.employerId, this.cvId);
    }

    @Override
    public final void onFailure() {
        this.activity.progressDialog.dismiss();
    }
}

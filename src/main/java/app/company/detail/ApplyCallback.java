/*
 * Sends a job application for one CV and reports the outcome on the job detail fragment. onStart
 * builds a progress dialog, shows it and stores it on the fragment. Both handleResponse and
 * onFailure dismiss that same dialog, so they rely on onStart having run first. buildRequestBody
 * builds the request text from the job, candidate and CV ids fixed at construction.
 */
package app.company.detail;

import android.app.ProgressDialog;
import android.widget.Toast;

import org.json.JSONObject;

import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.ApiRequest;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ViewUtils;

final class ApplyCallback implements ApiRequest.ApiCallback {
    final JobDetailFragment fragment;
    private final String jobId;
    private final String candidateId;
    private final String cvId;

    ApplyCallback(JobDetailFragment f, String str, String str2, String str3) {
        this.fragment = f;
        this.jobId = str;
        this.candidateId = str2;
        this.cvId = str3;
    }

    @Override
    public void handleResponse(JSONObject jSONObject) {
        try {
            fragment.progressDialog.dismiss();
            // Only status 1 counts as success: it shows a toast and disables the apply button. Any
            // other status, or a missing key, changes nothing beyond the dismissed dialog.
            if (jSONObject.getInt("status") == 1) {
                Toast.makeText(fragment.baseActivity, "Ứng tuyển thành công", Toast.LENGTH_SHORT).show();
                ViewUtils.setViewEnabled(fragment.applyButton, false);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onStart() {
        fragment.progressDialog = new ProgressDialog(fragment.baseActivity);
        fragment.progressDialog.setMessage(fragment.getString(R.string.sending_request));
        fragment.progressDialog.show();
    }

    @Override
    public String buildRequestBody(CandidateApiClient candidateApiClient) {
        return candidateApiClient.applyJobWithCvAndTrack(this.jobId, this.candidateId, this.cvId);
    }

    @Override
    public void onFailure() {
        fragment.progressDialog.dismiss();
    }
}

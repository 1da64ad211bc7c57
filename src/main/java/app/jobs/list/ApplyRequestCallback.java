/*
 * Callback for the CV-based apply request run by JobListAdapter.requestApply. It shows the shared
 * progress dialog on start and hides it on failure or response. On a status of 1 it restyles the
 * card's apply button and marks the job applied.
 */
package app.jobs.list;

import android.widget.Button;

import org.json.JSONObject;

import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.ApiRequest;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.objects.browse.ItemObj;

/**
 * Second apply step, sent from the CV picker with the CV picked there.
 */
final class ApplyRequestCallback implements ApiRequest.ApiCallback {
    final JobListAdapter adapter;
    final String jobId;
    final String employerId;
    final Button button;
    final int position;

    @Override
    public final String buildRequestBody(CandidateApiClient candidateApiClient) {
        // The CV id comes from adapter.selectedCvId, which holds whatever onSelectionChanged last
        // stored; it is null if no selection was reported.
        return candidateApiClient.applyJobWithCvAndTrack(this.jobId, this.employerId, this.adapter.selectedCvId);
    }

    @Override
    public final void handleResponse(JSONObject response) {
        try {
            // The dialog is dismissed before the status is read, so a response without a status
            // key still clears it; the resulting JSONException is swallowed and the card stays
            // unchanged.
            this.adapter.progressDialog.dismiss();
            if (response.getInt("status") == 1) {
                this.button.setBackgroundResource(R.drawable.button_similar_done);
                this.button.setText(this.adapter.activity.getString(R.string.apply_done));
                // Position is an adapter position that counts the header, so position 3 marks jobs
                // index 2.
                this.adapter.jobs.get(this.position - 1).setApplied(true);
            }
        }
        catch (Exception exception) {}
    }

    @Override
    public final void onStart() {
        this.adapter.progressDialog.show();
    }

    @Override
    public final void onFailure() {
        this.adapter.progressDialog.dismiss();
    }

    ApplyRequestCallback(JobListAdapter jobListAdapter, String jobId, String employerId, Button button, int position) {
        this.adapter = jobListAdapter;
        this.jobId = jobId;
        this.employerId = employerId;
        this.button = button;
        this.position = position;
    }
}

/*
 * Handles the server's reply to taking one job off the skipped list in JobSkipAdapter.
 * buildRequestBody sends the remove-ignore decision for this job and employer. Statuses other than
 * 1 are ignored, while a missing status or a failed request shows an error dialog on the adapter's
 * activity.
 */
package app.jobs.list;

import org.json.JSONException;
import org.json.JSONObject;

import androidx.appcompat.app.AlertDialog;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.ApiRequest;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.objects.JobSkipObj;

/**
 * Sends the remove-ignore decision for one skipped job. On status 1 it calls removeItem on the
 * JobSkipAdapter with the job's position at that time.
 */
final class RemoveIgnoreCallback implements ApiRequest.ApiCallback {
    final JobSkipAdapter adapter;
    final String jobId;
    final String employerId;
    final JobSkipObj job;

    RemoveIgnoreCallback(JobSkipAdapter adapter, String jobId, String employerId, JobSkipObj job) {
        this.adapter = adapter;
        this.jobId = jobId;
        this.employerId = employerId;
        this.job = job;
    }

    /**
     * Nothing is prepared before the request starts.
     */
    @Override
    public void onStart() {

    }

    @Override
    public void handleResponse(JSONObject response) {
        try {
            int status = response.getInt("status");

            if (status == 1) {
                // If the job is already gone, indexOf gives -1 and removeItem is called with that
                // index.
                adapter.removeItem(adapter.jobs.indexOf(job));
                adapter.itemManager.closeAllItems();
            }
        } catch (JSONException exception) {
            // A missing or non-numeric status is handled like a failed request.
            ErrorLogger.log(exception);

            onFailure();
        }
    }

    @Override
    public String buildRequestBody(CandidateApiClient apiClient) {
        return apiClient.submitJobDecision(this.jobId, this.employerId, "remove-ignore");
    }

    @Override
    public void onFailure() {
        try {
            // Any exception while building or showing this dialog is logged rather than thrown.
            AlertDialog.Builder builder = new AlertDialog.Builder(adapter.activity);
            builder.setMessage("Vui lòng kiểm tra lại kết nối! ");
            builder.setPositiveButton(
                    adapter.activity.getString(R.string.common_accept),
                    new RemoveIgnoreDismissListener()
            );
            builder.show();
        } catch (Exception exception) {
            ErrorLogger.log(exception);
        }
    }
}

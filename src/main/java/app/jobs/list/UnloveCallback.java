/*
 * Handles the server's reply to removing one job from JobLoveAdapter's loved list, sent after the
 * delete confirmation. buildRequestBody sends the unlove decision for this job and employer.
 * Statuses other than 1 are ignored, while a missing status or a failed request shows an error
 * dialog on the adapter's activity.
 */
package app.jobs.list;

import org.json.JSONException;
import org.json.JSONObject;

import androidx.appcompat.app.AlertDialog;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.ApiRequest;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.objects.JobLoveObj;

/**
 * Sends the unlove decision for one job. On status 1 it removes the job's row, wherever it is by
 * then, and closes swiped rows.
 */
final class UnloveCallback implements ApiRequest.ApiCallback {
    final JobLoveAdapter adapter;
    final String jobId;
    final String employerId;
    final JobLoveObj job;

    UnloveCallback(JobLoveAdapter adapter, String jobId, String employerId, JobLoveObj job) {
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
                // If the job is already gone, indexOf gives -1 and removeItem only logs the failed
                // removal.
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
        return apiClient.submitJobDecision(this.jobId, this.employerId, "unlove");
    }

    @Override
    public void onFailure() {
        try {
            // Any exception while building or showing this dialog is logged rather than thrown.
            AlertDialog.Builder builder = new AlertDialog.Builder(adapter.activity);
            builder.setMessage("Vui lòng kiểm tra lại kết nối! ");
            builder.setPositiveButton(
                    adapter.activity.getString(R.string.common_accept),
                    new UnloveDismissListener()
            );
            builder.show();
        } catch (Exception exception) {
            ErrorLogger.log(exception);
        }
    }
}

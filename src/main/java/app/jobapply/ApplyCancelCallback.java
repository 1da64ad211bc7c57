/*
 * Runs one cancel request for a job. buildRequestBody supplies the request body, handleResponse
 * removes the row when status is 1, and onFailure shows a connection-error dialog.
 */
package app.jobapply;

import androidx.appcompat.app.AlertDialog;

import org.json.JSONException;
import org.json.JSONObject;

import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.ApiRequest;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ErrorLogger;

/**
 * Handles the response to a cancel request for one job, removing that job's row wherever it now is.
 */
final class ApplyCancelCallback implements ApiRequest.ApiCallback {
    final JobApplyAdapter adapter;
    final String jobId;
    final JobApplyInfo info;

    ApplyCancelCallback(JobApplyAdapter adapter, String job_id, JobApplyInfo info) {
        this.adapter = adapter;
        this.jobId = job_id;
        this.info = info;
    }

    @Override // vn.ca.hope.candidate.base.ApiRequest.ApiCallback
    public final void onStart() {
    }

    @Override // vn.ca.hope.candidate.base.ApiRequest.ApiCallback
    public final void handleResponse(JSONObject json) {
        try {
            // Any status other than 1 is ignored, with no dialog. On success the item is removed,
            // and then every item is closed through the adapter's itemManager.
            if (json.getInt("status") == 1) {
                this.adapter.removeItem(this.info);
                this.adapter.itemManager.closeAllItems();
            }
        } catch (JSONException e) {
            ErrorLogger.log(e);
            onFailure();
        }
    }

    @Override // vn.ca.hope.candidate.base.ApiRequest.ApiCallback
    public final String buildRequestBody(CandidateApiClient client) {
        // The job id captured at construction is the one sent.
        return client.removeIntroducedJob(this.jobId);
    }

    @Override // vn.ca.hope.candidate.base.ApiRequest.ApiCallback
    public final void onFailure() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.adapter.activity);
            // The message, in Vietnamese, asks the user to check the connection.
            builder.setMessage("Vui lòng kiểm tra lại kết nối! ");
            builder.setPositiveButton(this.adapter.activity.getString(R.string.label_ok), new DismissListener());
            builder.show();
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }
}

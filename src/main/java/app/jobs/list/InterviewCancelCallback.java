/*
 * Handles the server's answer to cancelling one interview, which JobInterviewAdapter sends after
 * the user confirms. The request body is built from the job id, and a status of 1 removes the
 * interview's row through the adapter. An unreadable status is only logged, with no dialog, and
 * any other status leaves the list as it is. A failed request shows a connection dialog.
 */
package app.jobs.list;

import androidx.appcompat.app.AlertDialog;

import org.json.JSONException;
import org.json.JSONObject;

import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.ApiRequest;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.objects.JobInterviewObj;

/**
 * Callback for cancelling one interview. Its row, wherever it is by then, is removed only when the
 * server answers with status 1.
 */
final class InterviewCancelCallback implements ApiRequest.ApiCallback {
    final JobInterviewAdapter adapter;
    final String jobId;
    final JobInterviewObj interview;

    InterviewCancelCallback(JobInterviewAdapter adapter, String jobId, JobInterviewObj interview) {
        this.adapter = adapter;
        this.jobId = jobId;
        this.interview = interview;
    }

    @Override
    public final void handleResponse(JSONObject response) {
        try {
            // status 1 means the request succeeded
            if (response.getInt("status") == 1) {
                // If the interview is gone, indexOf gives -1, and removeItem catches and logs that
                // case.
                adapter.removeItem(adapter.interviews.indexOf(this.interview));
                adapter.itemManager.closeAllItems();
            }
        } catch (JSONException ex) {
            ErrorLogger.log(ex);
        }
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final String buildRequestBody(CandidateApiClient apiClient) {
        return apiClient.cancelApplication(this.jobId);
    }

    @Override
    public final void onFailure() {
        try {
            AlertDialog.Builder alert_box = new AlertDialog.Builder(adapter.activity);
            // The message is fixed here rather than taken from string resources.
            alert_box.setMessage("Vui lòng kiểm tra lại kết nối! ");
            alert_box.setPositiveButton(adapter.activity.getString(R.string.agree), new RetryDismissListener());
            alert_box.show();
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }
}

package app.jobs.list;

import androidx.appcompat.app.AlertDialog;

import org.json.JSONException;
import org.json.JSONObject;

import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.ApiRequest;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ErrorLogger;

/**
 * Callback for cancelling one interview. The row at the captured position is removed only when the
 * server answers with status 1.
 */
final class InterviewCancelCallback implements ApiRequest.ApiCallback {
    final JobInterviewAdapter adapter;
    final String employerId;
    final int position;

    InterviewCancelCallback(JobInterviewAdapter adapter, String employerId, int position) {
        this.adapter = adapter;
        this.employerId = employerId;
        this.position = position;
    }

    @Override
    public final void onResponse(JSONObject response) {
        try {
            // status 1 means the request succeeded
            if (response.getInt("status") == 1) {
                adapter.removeItem(this.position);
                adapter.itemManager.closeAllItems();
            }
        } catch (JSONException ex) {
            // Unlike the unfollow callback, a malformed response is only logged; no error dialog
            // is shown.
            ErrorLogger.log(ex);
        }
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final String buildUrl(CandidateApiClient apiClient) {
        // The request URL is built from the employer id alone.
        return apiClient.cancelApplication(this.employerId);
    }

    @Override
    public final void showError() {
        try {
            AlertDialog.Builder alert_box = new AlertDialog.Builder(adapter.activity);
            alert_box.h("Vui lòng kiểm tra lại kết nối! ");
            alert_box.m(adapter.activity.getString(R.string.agree), new RetryDismissListener());
            alert_box.r();
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }
}

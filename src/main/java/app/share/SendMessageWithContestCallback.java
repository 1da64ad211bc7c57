/*
 * Builds and handles the API request that emails a job share tied to a contest: the body carries
 * the job id, the typed message and the contest string taken from the click listener, and a
 * success status shows a short toast.
 */
package app.share;

import android.widget.Toast;

import org.json.JSONObject;

import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ApiRequest;
import vn.ca.hope.candidate.base.ErrorLogger;

final class SendMessageWithContestCallback implements ApiRequest.ApiCallback {
    final SendMessageWithContestDialogListener dialogListener;

    SendMessageWithContestCallback(SendMessageWithContestDialogListener sendMessageWithContestDialogListener) {
        this.dialogListener = sendMessageWithContestDialogListener;
    }

    @Override
    public void onFailure() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void handleResponse(JSONObject jSONObject) {
        try {
            // Only status 1 shows the toast; other values are silent, and a missing or non-numeric
            // status throws and is logged.
            if (jSONObject.getInt("status") == 1) {
                Toast.makeText(this.dialogListener.clickListener.activity, R.string.share_mail_sent, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public String buildRequestBody(CandidateApiClient candidateApiClient) {
        return candidateApiClient.shareJobByEmailWithContest(dialogListener.clickListener.job.getJob_id(), dialogListener.messageInput.getText().toString(), dialogListener.clickListener.contest);
    }
}

/*
 * Builds and handles the API request that emails a job share without a contest: the body pairs the
 * job id with the text typed in the mail dialog, and a success status shows a short toast on the
 * sharing activity.
 */
package app.share;

import android.widget.Toast;

import org.json.JSONObject;

import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ApiRequest;
import vn.ca.hope.candidate.base.ErrorLogger;

final class SendMessageCallback implements ApiRequest.ApiCallback {
    final SendMessageDialogListener dialogListener;

    SendMessageCallback(SendMessageDialogListener sendMessageDialogListener) {
        this.dialogListener = sendMessageDialogListener;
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
            // Only status 1 shows the toast; 0 or any other value is silent, and a missing status
            // throws and is logged.
            if (jSONObject.getInt("status") == 1) {
                Toast.makeText(this.dialogListener.clickListener.activity, R.string.share_mail_sent, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public String buildRequestBody(CandidateApiClient candidateApiClient) {
        return candidateApiClient.shareJobByEmail(dialogListener.clickListener.job.getJob_id(), dialogListener.messageInput.getText().toString());
    }
}

/*
 * Posts a comment from the owner's user to the employer, tied to the owner's job and reply target,
 * while a progress dialog shows. It reads and writes package-visible fields of the owner
 * JobDetailFragment. onStart creates progressDialog. handleResponse stores the server's "mess" in
 * pendingAction on status 1. onComplete toasts that text, clears the comment input and dismisses
 * the dialog. onFailure only dismisses it, so both depend on onStart having created the dialog.
 */
package app.company.detail;

import app.profile.fragments.EnumCodes;

import android.app.ProgressDialog;
import android.view.Gravity;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ServerRequestTask.RequestCallback;

final class JobApplyCallback implements RequestCallback {
    final JobDetailFragment owner;
    final String message;

    JobApplyCallback(JobDetailFragment owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void onStart() {
        owner.progressDialog = new ProgressDialog(owner.getContext());
        owner.progressDialog.setMessage(owner.getString(R.string.sending));
        owner.progressDialog.show();
    }

    @Override
    public String buildRequestBody(CandidateApiClient apiClient) {
        return apiClient.postComment(owner.employer.getEmployer_id(),
                owner.user.getEmail(),
                owner.user.getTel(),
                owner.user.getName(),
                message, owner.replyToId, owner.job.getJob_id());
    }

    @Override
    public boolean handleResponse(JSONObject response) {
        try
        {
            // A status other than 1, or a missing key, returns false and leaves pendingAction as
            // it was.
            if(response.getInt("status") == 1)
            {
                owner.pendingAction = response.getString("mess");
                return true;
            }
        }
        catch(JSONException ex){}
        return false;
    }

    @Override
    public void onComplete() {
        Toast tm = Toast.makeText(owner.baseActivity, EnumCodes.newBuilder("").append(owner.pendingAction).toString(), Toast.LENGTH_SHORT);
        tm.setGravity(Gravity.CENTER, 0, 0);
        tm.show();
        owner.commentInput.setText("");
        owner.progressDialog.dismiss();
    }

    @Override
    public void onFailure() {
        owner.progressDialog.dismiss();
    }
}

/*
 * ServerRequestTask callback that asks the server to reset the password for one email and records
 * the reply in the shared ForgetPassData. onFailure shows a network error and marks the attempt as
 * failed. onComplete calls back FogetPassActivity, which reads success and message to choose its
 * alert.
 */
package vn.ca.hope.candidate.registeremail;

import android.util.Pair;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONObject;

import app.profile.fragments.AppEventUtils;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ServerRequestTask;

final class ResetPasswordRequest implements ServerRequestTask.RequestCallback {
    final String email;
    final ForgetPassData forgetPass;
    final ForgetPassData.ForgetPassCallback callback;
    final FogetPassActivity activity;

    ResetPasswordRequest(FogetPassActivity activity, ForgetPassData forgetPass, String email, ForgetPassData.ForgetPassCallback callback) {
        this.activity = activity;
        this.forgetPass = forgetPass;
        this.email = email;
        this.callback = callback;
    }

    @Override
    public void onStart() {
    }

    @Override
    public String buildRequestBody(CandidateApiClient client) {
        // The request carries a single email pair, posted to the reset-password endpoint.
        ArrayList<Pair<String, String>> values = new ArrayList<>();
        AppEventUtils.addPair("email", this.email, values);
        return client.postRequest("api/candidate-register/reset-password", values);
    }

    @Override
    public boolean handleResponse(JSONObject res) {
        try {
            int status = res.getInt("status");
            // "data" is read before the status is checked, so the message is stored for every
            // status, unlike RegisterRequest. If "data" is missing, the method returns false and
            // the message keeps its earlier value.
            String message = res.getString("data");
            forgetPass.setMessage(message);
            if (status == 1) {
                forgetPass.success = true;
                forgetPass.setSuccess(forgetPass.success);
                return true;
            } else if (status == 0) {
                forgetPass.success = false;
                forgetPass.setSuccess(forgetPass.success);
                return true;
            } else {
                // Any other status returns true and leaves success at its earlier value.
                return true;
            }
        }
        catch (Exception ignored) {
            return false;
        }
    }

    @Override
    public void onFailure() {
        try {
            // Hides the progress indicator and marks the attempt as failed here, without relying
            // on onComplete.
            Toast.makeText(activity, activity.getString(R.string.internet_failure), Toast.LENGTH_SHORT).show();
            activity.fragment.hideProgress();
            forgetPass.success = false;
            forgetPass.setSuccess(forgetPass.success);
            return;
        }
        catch (Exception ignored) {
            return;
        }
    }

    @Override
    public void onComplete() {
        try {
            // Exceptions thrown by the callback are swallowed.
            callback.onResult();
        } catch (Exception ignored) {
        }
    }
}

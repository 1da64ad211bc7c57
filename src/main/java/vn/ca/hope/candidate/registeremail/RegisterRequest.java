/*
 * ServerRequestTask callback that registers a candidate and records the reply in the shared
 * RegisterFormData. handleResponse stores the outcome, onFailure shows a network error and marks
 * the form as failed, and onComplete hands control back to the activity's RegisterListener.
 */
package vn.ca.hope.candidate.registeremail;

import android.widget.Toast;

import org.json.JSONObject;

import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ServerRequestTask;

final class RegisterRequest implements ServerRequestTask.RequestCallback {
    final String email;
    final String password;
    final String fullName;
    final String phone;
    final RegisterFormData.RegisterListener callback;
    final LoginRegisterActivity activity;
    final RegisterFormData form;

    RegisterRequest(LoginRegisterActivity activity, RegisterFormData form, String email, String password, String phone, String fullName, RegisterFormData.RegisterListener callback) {
        this.activity = activity;
        this.form = form;
        this.email = email;
        this.password = password;
        this.phone = phone;
        this.fullName = fullName;
        this.callback = callback;
    }

    @Override
    public void onStart() {
    }

    @Override
    public String buildRequestBody(CandidateApiClient client) {
        // The body is built from the full name, email, phone and an empty string for the last
        // argument.
        return client.registerCandidate(fullName, email, phone, "");
    }

    @Override
    public boolean handleResponse(JSONObject res) {
        // Status 1 or 0 copies "data" into the message and sets success to match. Any other status
        // returns true and leaves the form unchanged. For example, {"status":0,"data":"Email
        // exists"} stores that text and sets success to false. A missing key throws, and the
        // method returns false.
        try {
            int status = res.getInt("status");
            if (status == 1) {
                String message = res.getString("data");
                form.setMessage(message);
                // The field is written directly and then passed through the setter, so both writes
                // store the same value.
                form.success = true;
                form.setSuccess(form.success);
                return true;
            } else if (status == 0) {
                String message = res.getString("data");
                form.setMessage(message);
                form.success = false;
                form.setSuccess(form.success);
                return true;
            } else {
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
            // Hides the progress indicator and marks the form as failed here, without relying on
            // onComplete.
            Toast.makeText(activity, activity.getString(R.string.register_internet_error), Toast.LENGTH_SHORT).show();
            activity.fragment.hideProgress();
            form.success = false;
            form.setSuccess(form.success);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onComplete() {
        try {
            // Exceptions thrown by the listener are swallowed.
            callback.onResult();
        } catch (Exception ignored) {
        }
    }
}

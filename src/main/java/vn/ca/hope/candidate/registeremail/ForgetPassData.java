/*
 * Mutable holder shared by the forgotten-password screen and ResetPasswordRequest: the email comes
 * from the form, while success and message come from the server reply. ForgetPassCallback signals
 * that these values are ready to read.
 */
package vn.ca.hope.candidate.registeremail;

import auth.ForgetPassView;

public final class ForgetPassData implements ForgetPassView {
    private String email;
    boolean success = false;
    private String message;

    public String getEmail() {
        return email;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public interface ForgetPassCallback {
        void onResult();
    }
}

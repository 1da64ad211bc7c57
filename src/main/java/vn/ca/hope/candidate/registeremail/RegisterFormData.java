/*
 * Mutable holder for the registration form fields and the server's answer, shared by
 * LoginRegisterActivity, its fragment and RegisterRequest. RegisterListener signals that success
 * and message are ready to read.
 */
package vn.ca.hope.candidate.registeremail;

import auth.RegisterFormView;

public final class RegisterFormData implements RegisterFormView {
    /**
     * A boxed Boolean that isSuccess unboxes, so it must stay non-null. setSuccess can only store
     * true or false, and RegisterRequest writes literal values straight into this field.
     */
    Boolean success = false;
    private String email;
    private String password;
    private String fullName;
    private String phone;
    private String message;

    public interface RegisterListener {
        void onResult();
    }

    public String getFullName() {
        return fullName;
    }

    public String getPassword() {
        return password;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}

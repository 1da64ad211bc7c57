package auth;

/** Where the forgot-password form puts the e-mail typed. */
public interface ForgetPassView {
    void setEmail(String email);
}

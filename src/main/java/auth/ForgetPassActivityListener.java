package auth;

/** The forgot-password screen as its form sees it. */
public interface ForgetPassActivityListener {
    void reset();

    void submitForgetPass();
}

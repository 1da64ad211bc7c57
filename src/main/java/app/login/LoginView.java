package app.login;

/**
 * The host of the e-mail sign-in fragments (LoginEmailActivity).
 */
public interface LoginView {
}

package app.login;

/**
 * What the e-mail sign-in form writes its input to (LoginEmailState).
 */
public interface LoginFormListener {
}

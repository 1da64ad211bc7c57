package callbacks;

/**
 * What the sign-in screens ask of their host: the first-profile screen, the step after a
 * completed sign-in, and the profile edit popup.
 */
public interface SignInCallback {
    void openWelcome();

    void onSignedIn();

    void openEditPopup();
}

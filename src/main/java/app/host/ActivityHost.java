package app.host;

/**
 * The screen that hosts the sign-in form inside the profile tab (app.profile.ProfileFragment),
 * which the form tells when the user has signed in.
 */
public interface ActivityHost {
    void onLoggedIn();
}

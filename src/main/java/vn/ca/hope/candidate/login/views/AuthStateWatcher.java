/*
 * Firebase auth listener that records a login event through EventTracker, using the login view's
 * context, whenever a state change finds a signed-in user. States with no signed-in user are
 * ignored.
 */
package vn.ca.hope.candidate.login.views;

import com.google.firebase.auth.FirebaseAuth;

import tracking.EventTracker;

/**
 * Tracks a login once Firebase reports a signed-in user.
 */
public final class AuthStateWatcher implements FirebaseAuth.AuthStateListener {
    public final LoginView fragment;

    @Override
    public void onAuthStateChanged(FirebaseAuth firebaseAuth) {
        final LoginView presenter = this.fragment;
        if (firebaseAuth.getCurrentUser() == null) {
            return;
        }
        new EventTracker(presenter.getContext()).trackLogin();
    }

    public AuthStateWatcher(LoginView loginView) {
        this.fragment = loginView;
    }
}

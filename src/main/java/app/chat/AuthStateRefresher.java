package app.chat;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

/**
 * Does nothing when there is no current user. The uid read is discarded.
 */
final class AuthStateRefresher implements FirebaseAuth.AuthStateListener {
    @Override
    public final void onAuthStateChanged(FirebaseAuth firebaseAuth) {
        FirebaseUser firebaseUser = firebaseAuth.getCurrentUser();
        if (firebaseUser != null) {
            firebaseUser.getUid();
        }
    }
}

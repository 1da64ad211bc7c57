package app.chat;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

/**
 * Does nothing when firebaseAuth.e() returns null. The result of P0 is discarded.
 */
final class AuthStateRefresher implements FirebaseAuth.a_2 {
    @Override
    public final void a(FirebaseAuth firebaseAuth) {
        FirebaseUser firebaseUser = firebaseAuth.e();
        if (firebaseUser != null) {
            firebaseUser.P0();
        }
    }
}

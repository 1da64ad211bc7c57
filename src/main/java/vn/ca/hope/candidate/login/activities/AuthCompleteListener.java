/*
 * Handles the result of a Firebase sign-in for the verify-code screen. It closes the progress
 * dialog first. On success it requests an ID token and, when that arrives, stores it on the
 * activity and finishes the screen with RESULT_OK and the token under "id_token". A failed sign-in
 * or token fetch leaves the screen open with no result set.
 */
package vn.ca.hope.candidate.login.activities;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;

final class AuthCompleteListener implements OnCompleteListener<AuthResult> {
    final EnterVerifyCodeActivity activity;
    @Override
    public final void onComplete(Task<AuthResult> task) {
        activity.progressDialog.dismiss();
        if (task.isSuccessful()) {
            FirebaseUser user = task.getResult().getUser();
            // Passing true forces Firebase to refresh the token rather than return a cached one.
            Task<GetTokenResult> tokenTask = user.getIdToken(true);
            tokenTask.addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
                @Override
                public void onComplete(Task<GetTokenResult> task) {
                    if (!task.isSuccessful()) {
                        return;
                    }
                    // The token is kept in the activity's codeHint field and also returned to the
                    // caller in the result intent.
                    activity.codeHint = task.getResult().getToken();
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("id_token", activity.codeHint);
                    activity.setResult(Activity.RESULT_OK, returnIntent);
                    activity.finish();
                }
            });
        } else {
            // The exception is read and classified, but this branch neither closes the screen nor
            // sets a result.
            Exception exception = task.getException();
            boolean invalidCode = exception instanceof FirebaseAuthInvalidCredentialsException;
        }
    }

    AuthCompleteListener(EnterVerifyCodeActivity arg1) {
        this.activity = arg1;
    }
}

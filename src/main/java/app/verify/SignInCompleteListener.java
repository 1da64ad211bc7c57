/*
 * Handles the end of a Firebase credential sign-in. It hides the wait dialog and, on success,
 * requests a fresh ID token, after which the host PhoneNumberActivity is told to finish. Errors at
 * either stage go to ErrorLogger.
 */
package app.verify;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.GetTokenResult;

import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.login.activities.PhoneNumberActivity;

final class SignInCompleteListener implements OnCompleteListener<AuthResult> {
  final PhoneVerifyFragment owner;

  SignInCompleteListener(PhoneVerifyFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onComplete(Task<AuthResult> task) {
      try {
          this.owner.progressDialog.dismiss();
          if (task.isSuccessful()) {
              final var authResult = task.getResult();
              final var user = authResult.getUser();
              // Passing true forces a token refresh rather than returning a cached token.
              user.getIdToken(true).addOnCompleteListener(new tokenListener());
          }
      } catch (Exception e) {
          ErrorLogger.log(e);
      }
  }
  class tokenListener implements OnCompleteListener<GetTokenResult> {
      @Override
      public void onComplete(Task<GetTokenResult> task) {
          // On failure the exception is logged and the activity is left open.
          if (!task.isSuccessful()) {
              ErrorLogger.log(task.getException());
              return;
          }
          task.getResult().getToken();
          ((PhoneNumberActivity) SignInCompleteListener.this.owner.listener).finishWithResult();
      }
  }
}

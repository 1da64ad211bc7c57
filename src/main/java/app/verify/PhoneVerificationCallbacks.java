/*
 * Receives Firebase phone-verification events for a PhoneVerifyFragment. A sent code only hides
 * the wait dialog, and an automatic verification signs in straight away. A failure hides the
 * dialog and logs an analytics event.
 */
package app.verify;

import android.os.Bundle;

import com.google.firebase.FirebaseException;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;

final class PhoneVerificationCallbacks extends PhoneAuthProvider.OnVerificationStateChangedCallbacks {
  final PhoneVerifyFragment owner;

  PhoneVerificationCallbacks(PhoneVerifyFragment owner) {
    super();
    this.owner = owner;
  }

  @Override
  public void onCodeSent(String registerToken, PhoneAuthProvider.ForceResendingToken changeToken) {
    this.owner.progressDialog.dismiss();
  }

  @Override
  public void onVerificationCompleted(PhoneAuthCredential credential) {
      // A null credential is ignored and no sign-in starts.
      if ((credential) != null) {
          final var phoneVerifyFragment = this.owner;
          PhoneVerifyFragment.signInWithCredential(phoneVerifyFragment, credential);
      }
  }

  @Override
  public void onVerificationFailed(FirebaseException error) {
    this.owner.progressDialog.dismiss();
    final var bundle = new Bundle();
    // FROM separates this send-code failure from the VERIFY_FAIL events that the sign-in handlers
    // log under the same event name.
    bundle.putString("FROM", "SEND_CODE_FAIL");
    this.owner.analytics.logEvent("LOGIN_PHONE_FAIL", bundle);
  }
}

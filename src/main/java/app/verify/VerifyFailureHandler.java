/*
 * Reacts to a failed sign-in by hiding the wait dialog, showing a centered error toast and logging
 * LOGIN_PHONE_FAIL with FROM set to VERIFY_FAIL. The exception itself is not inspected.
 */
package app.verify;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;

import vn.ca.hope.candidate.R;

final class VerifyFailureHandler implements OnFailureListener {
  final PhoneVerifyFragment owner;

  VerifyFailureHandler(PhoneVerifyFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onFailure(Exception e) {
      this.owner.progressDialog.dismiss();
      final var toast = Toast.makeText(this.owner.activity, this.owner.getString(R.string.error), Toast.LENGTH_SHORT);
      toast.setGravity(Gravity.CENTER, 0, 0);
      toast.show();
      final var bundle = new Bundle();
      bundle.putString("FROM", "VERIFY_FAIL");
      this.owner.analytics.logEvent("LOGIN_PHONE_FAIL", bundle);
  }
}

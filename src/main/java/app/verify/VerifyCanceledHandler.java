/*
 * Reacts to a cancelled sign-in task by hiding the wait dialog, showing a centered error toast and
 * logging LOGIN_PHONE_FAIL with FROM set to VERIFY_FAIL. These are the same steps
 * VerifyFailureHandler takes on failure.
 */
package app.verify;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCanceledListener;

import vn.ca.hope.candidate.R;

final class VerifyCanceledHandler implements OnCanceledListener {
  final PhoneVerifyFragment owner;

  VerifyCanceledHandler(PhoneVerifyFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onCanceled() {
        this.owner.progressDialog.dismiss();
        final var toast = Toast.makeText(this.owner.activity, this.owner.getString(R.string.error), Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
        final var bundle = new Bundle();
        bundle.putString("FROM", "VERIFY_FAIL");
        this.owner.analytics.logEvent("LOGIN_PHONE_FAIL", bundle);
  }
}

/*
 * Verify handler for the email dialog: it closes the dialog and opens EmailVerifyActivity with the
 * typed email address.
 */
package vn.ca.hope.candidate.profile.views;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import vn.ca.hope.candidate.profile.activities.EmailVerifyActivity;

final class EmailVerifyClickListener implements View.OnClickListener {
  final ProfileEmailView emailView;
  final Dialog dialog;

  EmailVerifyClickListener(ProfileEmailView emailView, Dialog dialog) {
    this.emailView = emailView;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View v) {
    dialog.dismiss();
    Intent intent = new Intent(emailView.getApplicationContext(), EmailVerifyActivity.class);
    // Unlike the save handler, this passes the text untrimmed.
    intent.putExtra("email", emailView.emailEdit.getText().toString());
    // ProfileEmailView gets the outcome back through its activity result under request code 209.
    emailView.startActivityForResult(intent, 209);
  }
}

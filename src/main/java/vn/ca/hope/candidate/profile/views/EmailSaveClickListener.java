/*
 * Save handler for the email dialog: it closes the dialog, then passes the trimmed text of the
 * view's email field to saveEmail.
 */
package vn.ca.hope.candidate.profile.views;

import android.app.Dialog;
import android.view.View;

final class EmailSaveClickListener implements View.OnClickListener {
  final ProfileEmailView emailView;
  final Dialog dialog;

  EmailSaveClickListener(ProfileEmailView emailView, Dialog dialog) {
    this.emailView = emailView;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View v) {
    dialog.dismiss();
    emailView.saveEmail(emailView.emailEdit.getText().toString().trim());
  }
}

/*
 * Click handler that only dismisses the dialog it was built with, so a button can close that
 * dialog.
 */
package vn.ca.hope.candidate.profile.views;

import android.app.Dialog;
import android.view.View;

final class DismissDialogClickListener implements View.OnClickListener {
  final Dialog dialog;

  DismissDialogClickListener(Dialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View v) {
    dialog.dismiss();
  }
}

/*
 * Dialog button handler that just dismisses the dialog whose button was pressed.
 */
package app.company.detail;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnClickListener {
  @Override
  public final void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}

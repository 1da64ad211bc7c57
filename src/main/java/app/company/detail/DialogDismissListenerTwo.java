/*
 * A second dismiss-only dialog button handler; JobDetailFragment uses it as the share dialog's
 * cancel button.
 */
package app.company.detail;

import android.content.DialogInterface;

final class DialogDismissListenerTwo implements DialogInterface.OnClickListener {
  @Override
  public final void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}

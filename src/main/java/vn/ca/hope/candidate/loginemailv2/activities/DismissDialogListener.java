/*
 * Dialog button handler that only dismisses the dialog it was clicked in, whichever button was
 * pressed.
 */
package vn.ca.hope.candidate.loginemailv2.activities;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
    @Override
    final public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}

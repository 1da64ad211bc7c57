/*
 * Dialog button listener that only dismisses the dialog it was clicked in, whatever button index
 * it receives.
 */
package vn.ca.hope.candidate.profile.controllers;

import android.content.DialogInterface;

final class ConfirmDismissListener implements DialogInterface.OnClickListener {
    ConfirmDismissListener() {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}

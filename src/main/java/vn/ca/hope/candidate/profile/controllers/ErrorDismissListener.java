/*
 * Dismisses its dialog on click and does nothing else; SaveProfileListener uses it as the OK
 * button of its server-error dialog.
 */
package vn.ca.hope.candidate.profile.controllers;

import android.content.DialogInterface;

final class ErrorDismissListener implements DialogInterface.OnClickListener {
    ErrorDismissListener() {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}

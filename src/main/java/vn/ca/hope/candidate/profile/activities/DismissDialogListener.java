/*
 * Dialog button handler that only dismisses the dialog it was clicked in.
 */
package vn.ca.hope.candidate.profile.activities;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
    DismissDialogListener() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

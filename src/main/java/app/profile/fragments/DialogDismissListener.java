/*
 * Dialog button handler that only dismisses the dialog; the education form uses it as its negative
 * button.
 */
package app.profile.fragments;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnClickListener {
    DialogDismissListener() {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}

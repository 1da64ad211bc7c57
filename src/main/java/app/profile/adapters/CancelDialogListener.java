/*
 * Dialog button listener that only dismisses the dialog it was clicked in.
 */
package app.profile.adapters;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}

/*
 * Dialog button listener that only closes the dialog it was clicked in, so a button can close the
 * dialog without doing anything else.
 */
package app.profile.fragments;

import android.content.DialogInterface;

final class PopupDismissListener implements DialogInterface.OnClickListener {
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }
}

package app.profile.fragments;

import android.content.DialogInterface;

/**
 * Dialog button handler that only dismisses the dialog and does nothing else.
 */
final class DismissClickListener implements DialogInterface.OnClickListener {
    public final void onClick(DialogInterface dialog, int i) {
        dialog.dismiss();
    }
}

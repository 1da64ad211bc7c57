package app.profile.adapters;

import android.content.DialogInterface;

/**
 * Shared cancel handler: closes the dialog and does nothing else.
 */
final class DismissDialogListener implements android.content.DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

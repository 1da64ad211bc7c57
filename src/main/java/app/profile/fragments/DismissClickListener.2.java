package app.profile.fragments;

import android.content.DialogInterface;

/**
 * Cancel-button handler that only dismisses the dialog.
 */
final class DismissClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}

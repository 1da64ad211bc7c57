package app.profile.fragments;

import android.content.DialogInterface;

/**
 * Negative-button handler that only closes the dialog.
 */
final class DismissClickListener implements DialogInterface.OnClickListener {
    DismissClickListener() {
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }
}

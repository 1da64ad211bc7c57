package vn.ca.hope.candidate.profile.views;

import android.content.DialogInterface;

/**
 * Dismisses the dialog it listens to when clicked, whatever the button index, and keeps no state.
 */
final class SixthDialogDismissListener implements DialogInterface.OnClickListener {
    SixthDialogDismissListener() {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}

/*
 * Dialog button listener that only dismisses its dialog, used as the education delete dialog's
 * cancel button.
 */
package app.profile.adapters;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
    DismissDialogListener() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

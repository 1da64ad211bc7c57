/*
 * Confirm-button handler for the cancellation failure dialog; it only closes the dialog.
 */
package app.jobs.list;

import android.content.DialogInterface;

final class RetryDismissListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {

        dialog.dismiss();
    }
}

/*
 * Cancel-button handler for the interview delete confirmation; it only closes the dialog.
 */
package app.jobs.list;

import android.content.DialogInterface;

final class InterviewDismissListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {

        dialog.dismiss();
    }
}

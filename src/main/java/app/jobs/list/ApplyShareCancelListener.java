/*
 * Dismisses ApplyCallback's share dialog on cancel, skipping tracking and sharing.
 */
package app.jobs.list;

import android.content.DialogInterface;

final class ApplyShareCancelListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }
}

/*
 * Dismisses IgnoredApplyCallback's share dialog on cancel, skipping tracking and the chooser.
 */
package app.jobs.list;

import android.content.DialogInterface;

final class IgnoredShareCancelListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }
}

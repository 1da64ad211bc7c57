/*
 * Dismisses ApplyCallback's error dialog when its accept button is pressed, nothing more.
 */
package app.jobs.list;

import android.content.DialogInterface;

final class ApplyErrorDismissListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }
}

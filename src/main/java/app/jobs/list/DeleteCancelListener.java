/*
 * Dismisses the delete confirmation dialog on cancel, so no unlove request is sent.
 */
package app.jobs.list;

import android.content.DialogInterface;

final class DeleteCancelListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }
}

/*
 * Dismisses ApplyCallback's edit-profile dialog on cancel, without opening the link.
 */
package app.jobs.list;

import android.content.DialogInterface;

final class ApplyProfileCancelListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }
}

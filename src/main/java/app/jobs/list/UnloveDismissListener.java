/*
 * Dismisses UnloveCallback's error dialog when its accept button is pressed.
 */
package app.jobs.list;

import android.content.DialogInterface;

final class UnloveDismissListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }
}

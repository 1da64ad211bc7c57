/*
 * Button listener that only dismisses its dialog; it is the OK action of the cancel failure
 * dialog.
 */
package app.jobapply;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener {
    DismissListener() {
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

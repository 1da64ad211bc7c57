/*
 * Closes the CV picker dialog it was built for without sending any request; the picker's close
 * icon uses it.
 */
package app.jobs.list;

import android.app.Dialog;
import android.view.View;

final class DismissDialogClickListener implements View.OnClickListener {
    final Dialog dialog;

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }

    DismissDialogClickListener(Dialog dialog) {
        this.dialog = dialog;
    }
}

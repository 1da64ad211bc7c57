/*
 * Click listener that dismisses the android.app.Dialog passed to its constructor, whichever view
 * was clicked.
 */
package vn.ca.hope.candidate.home;

import android.app.Dialog;
import android.view.View;

final class DialogDismissClickListener implements View.OnClickListener {
    final Dialog dialog;

    DialogDismissClickListener(final Dialog dialog) {
        this.dialog = dialog;
    }

    public final void onClick(final View view) {
        dialog.dismiss();
    }
}

/*
 * Closes the AlertDialog given at construction whenever the view this listener is attached to is
 * clicked.
 */
package vn.ca.hope.candidate.home;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

final class AlertDismissClickListener implements View.OnClickListener {
    final AlertDialog dialog;

    AlertDismissClickListener(final AlertDialog dialog) {
        this.dialog = dialog;
    }

    public final void onClick(final View view) {
        dialog.dismiss();
    }
}

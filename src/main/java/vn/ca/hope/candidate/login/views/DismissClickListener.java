/*
 * Dialog button listener that only dismisses the dialog it was clicked in.
 */
package vn.ca.hope.candidate.login.views;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

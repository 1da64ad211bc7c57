/*
 * Dismisses its dialog; validateQTHoc attaches it to the empty-text alert in mode 1.
 */
package vn.ca.hope.candidate.profile.controllers;

import android.content.DialogInterface;

final class DismissDialogListenerThree implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

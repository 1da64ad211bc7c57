/*
 * Dismisses the validateInputs dialog shown when, in the same year, the end month precedes the
 * start month.
 */
package vn.ca.hope.candidate.profile.controllers;

import android.content.DialogInterface;

final class EndMonthDismissListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

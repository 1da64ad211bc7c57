/*
 * Dismisses the validateInputs dialog shown when the job's end year is before its start year.
 */
package vn.ca.hope.candidate.profile.controllers;

import android.content.DialogInterface;

final class EndYearDismissListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

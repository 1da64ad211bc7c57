package vn.ca.hope.candidate.profile.controllers;

import android.content.DialogInterface;

/**
 * Dismisses the validateInputs dialog shown when the job history has no start date entered.
 */
final class NoStartDateDismissListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

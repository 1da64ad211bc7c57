/*
 * Dismisses the validateInputs dialog shown when the job history has no company entered.
 */
package vn.ca.hope.candidate.profile.controllers;

import android.content.DialogInterface;

final class NoCompanyDismissListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

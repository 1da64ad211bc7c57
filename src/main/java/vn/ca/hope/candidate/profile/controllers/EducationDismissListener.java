/*
 * Dismisses the dialog saveEducation shows when a required education field is missing.
 */
package vn.ca.hope.candidate.profile.controllers;

import android.content.DialogInterface;

final class EducationDismissListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

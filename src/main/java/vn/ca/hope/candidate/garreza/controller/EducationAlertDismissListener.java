/*
 * Dismisses the dialog on click; onDegreeNext attaches it to the alert shown for empty degree
 * text.
 */
package vn.ca.hope.candidate.garreza.controller;

import android.content.DialogInterface;

class EducationAlertDismissListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

/*
 * Dismisses its dialog; saveEducationEdit shows it on the server-error alert when the sendItem
 * request fails.
 */
package vn.ca.hope.candidate.profile.controllers;

import android.content.DialogInterface;

final class DismissEducationEditFailedListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

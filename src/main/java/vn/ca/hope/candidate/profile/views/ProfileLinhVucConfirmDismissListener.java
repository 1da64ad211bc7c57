/*
 * Dialog button listener that only dismisses its dialog; the server-error alert after a failed
 * category save uses it.
 */
package vn.ca.hope.candidate.profile.views;

import android.content.DialogInterface;

final class ProfileLinhVucConfirmDismissListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

    ProfileLinhVucConfirmDismissListener() {
    }
}

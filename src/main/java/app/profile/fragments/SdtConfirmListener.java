/*
 * Dialog button listener that passes the ProfileSDTView captured at construction and the clicked
 * dialog to the static ProfileSDTView.onSdtDismissed.
 */
package app.profile.fragments;

import android.content.DialogInterface;

import vn.ca.hope.candidate.profile.views.ProfileSDTView;

public final class SdtConfirmListener implements DialogInterface.OnClickListener {
    public final ProfileSDTView profileView;

    public SdtConfirmListener(ProfileSDTView profileSDTView) {
        this.profileView = profileSDTView;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        ProfileSDTView.onSdtDismissed(this.profileView, dialog);
    }
}

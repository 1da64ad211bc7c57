/*
 * Dialog button listener that only dismisses the dialog it was clicked in; the private constructor
 * means callers use the shared instance field.
 */
package app.profile.fragments;

import android.content.DialogInterface;

import vn.ca.hope.candidate.profile.views.ProfileSDTView;

public final class SdtCancelListener implements DialogInterface.OnClickListener {
    public static final SdtCancelListener instance = new SdtCancelListener();

    private SdtCancelListener() {
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        int i = ProfileSDTView.DEFAULT_VALUE;
        dialog.dismiss();
    }
}

/*
 * Click listener that holds a dialog and a ProfileSDTView and, on click, passes both to the static
 * ProfileSDTView.onChangeNumberConfirmed, with the dialog as the first argument.
 */
package app.profile.fragments;

import android.app.Dialog;
import android.view.View;

import vn.ca.hope.candidate.profile.views.ProfileSDTView;

public final class SdtOpenListener implements View.OnClickListener {
    public final Dialog dialog;

    public final ProfileSDTView profileView;

    public SdtOpenListener(Dialog dialog, ProfileSDTView profileSDTView) {
        this.dialog = dialog;
        this.profileView = profileSDTView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        ProfileSDTView.onChangeNumberConfirmed(this.dialog, this.profileView);
    }
}

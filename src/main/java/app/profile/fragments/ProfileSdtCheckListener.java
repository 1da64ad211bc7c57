/*
 * Forwards each checked change of a switch to the static ProfileSDTView.onHideTelSwitched, passing
 * the ProfileSDTView given at construction together with the new state.
 */
package app.profile.fragments;

import android.widget.CompoundButton;

import vn.ca.hope.candidate.profile.views.ProfileSDTView;

public final class ProfileSdtCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final ProfileSDTView sdtView;

    public ProfileSdtCheckListener(ProfileSDTView sdt){
        sdtView = sdt;
    }


    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ProfileSDTView.onHideTelSwitched(sdtView, isChecked);
    }
}

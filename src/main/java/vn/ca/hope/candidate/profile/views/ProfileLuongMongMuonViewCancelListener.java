/*
 * Dismisses the caution dialog that ProfileLuongMongMuonView shows when the chosen minimum exceeds
 * the maximum; no state.
 */
package vn.ca.hope.candidate.profile.views;

import android.content.DialogInterface;

final class ProfileLuongMongMuonViewCancelListener implements DialogInterface.OnClickListener {
    ProfileLuongMongMuonViewCancelListener() {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}

/*
 * Dialog button listener that only dismisses its dialog; the empty-list warning in the category
 * save uses it.
 */
package vn.ca.hope.candidate.profile.views;

import android.content.DialogInterface;

final class ProfileLinhVucDismissListener implements DialogInterface.OnClickListener {
    ProfileLinhVucDismissListener() {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}

/*
 * Dialog button listener that only dismisses its dialog; the empty-list warning in the language
 * save uses it.
 */
package vn.ca.hope.candidate.profile.views;

import android.content.DialogInterface;

final class ProfileLanguageDismissListener implements DialogInterface.OnClickListener {
    ProfileLanguageDismissListener() {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}

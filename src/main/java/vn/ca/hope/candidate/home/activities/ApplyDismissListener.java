/*
 * Dialog button listener that only dismisses its dialog; JobApplyActivity uses it for the
 * first-page failure alert.
 */
package vn.ca.hope.candidate.home.activities;

import android.content.DialogInterface;

final class ApplyDismissListener implements DialogInterface.OnClickListener {
    ApplyDismissListener() {
    }

    public final void onClick(final DialogInterface dialogInterface, final int i) {
        dialogInterface.dismiss();
    }
}

/*
 * Dialog button handler that finishes the UploadVideoActivity it was built with, whichever button
 * fired; it does not dismiss the dialog itself.
 */
package vn.ca.hope.candidate.profile.activities;

import android.content.DialogInterface;

final class FinishActivityListener implements DialogInterface.OnClickListener {
    final UploadVideoActivity activity;

    FinishActivityListener(UploadVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}

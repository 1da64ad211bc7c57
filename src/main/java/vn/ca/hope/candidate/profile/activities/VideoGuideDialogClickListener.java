/*
 * Close handler for the video guide dialog: releases the dialog's player if one exists, resets it
 * through the activity, then dismisses the dialog.
 */
package vn.ca.hope.candidate.profile.activities;

import android.view.View;

import app.profile.fragments.MessageDialog;

final class VideoGuideDialogClickListener implements View.OnClickListener {
    final VideoGuideActivity activity;
    final MessageDialog dialog;

    VideoGuideDialogClickListener(VideoGuideActivity activity, MessageDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        try {
            if (activity.dialogPlayer != null) {
                activity.dialogPlayer.release();
                VideoGuideActivity.resetDialogPlayer(activity);
            }
        } catch (Exception e) {
        }
        // Outside the try, so the dialog closes even when releasing the player throws.
        dialog.dismiss();
    }
}

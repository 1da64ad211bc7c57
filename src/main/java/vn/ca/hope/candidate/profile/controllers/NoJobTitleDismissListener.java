package vn.ca.hope.candidate.profile.controllers;

import android.content.DialogInterface;

/**
 * Closes the notice shown when the job title is empty; nothing else.
 */
final class NoJobTitleDismissListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Xử lý khi nhấn OK
        dialog.dismiss(); // Đóng dialog
    }
}

/*
 * Dialog button handler that hands its dialog, plus the activity and list position captured at
 * construction, to UserFilesActivity.deleteFileAt; the button index is ignored.
 */
package vn.ca.hope.candidate.profile.activities;

import android.content.DialogInterface;

public final class DeleteFileClickListener implements DialogInterface.OnClickListener {
    public final UserFilesActivity activity;
    public final int position;

    public DeleteFileClickListener(UserFilesActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        UserFilesActivity.deleteFileAt(this.activity, this.position, dialogInterface);
    }
}

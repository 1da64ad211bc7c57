/*
 * Reacts to the result of saving a job-history entry. On success it reloads the profile details
 * from the server. When that reload succeeds, it copies the job histories into the user, saves the
 * user locally, resets the form and switches to the job-history list. A failure at either step,
 * the save or the reload, resets the form and shows a server-error dialog whose single OK button
 * only dismisses it.
 */
package vn.ca.hope.candidate.profile.controllers;

import candidate.profile.CandidateProfile;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;

import android.content.DialogInterface;

import vn.ca.hope.candidate.R;

final class JobHistorySaveCallback implements CandidateProfile.ProfileCallback {

    final ProfileEditController editController;

    JobHistorySaveCallback(ProfileEditController editController) {
        this.editController = editController;
    }

    @Override
    public void onSuccess() {

        /**
         * Reload profile details from the server
         */

        editController.profileData.loadProfileDetails(editController.activity,
                new CandidateProfile.ProfileCallback() {
                    @Override
                    public void onSuccess() {
                        /**
                         * Update user objects
                         */
                        editController.user.setJob_history(editController.profileData.getJobHistories());
                        // Saved straight after the copy, so the stored user matches the reloaded
                        // job histories.
                        editController.user.saveToLocal(editController.activity);
                        /**
                         * Show [JobHistoryFragment] after the reload succeeded
                         */
                        editController.hideAllFragments();
                        // Cleared before the list is shown, so the next entry starts from an empty
                        // form.
                        editController.jobHistoryForm.resetForm();
                        editController.showFragment(editController.jobHistoryFragment);
                        // Invoked directly after the show transaction to rerun the fragment's
                        // resume logic.
                        editController.jobHistoryFragment.onResume();

                        // Desired roles are reset to an empty list after every successful reload.
                        editController.profileData.setDesiredRoles (new ArrayList<>());
                    }

                    @Override
                    public void onFailure() {
                        // Here the save itself succeeded, but the user object keeps its old job
                        // histories because the reload failed.
                        editController.jobHistoryForm.resetForm();

                        AlertDialog.Builder builder = new AlertDialog.Builder(editController.activity);
                        builder.setTitle(editController.getString(R.string.app_name));
                        builder.setMessage(editController.getString(R.string.err_server_error));
                        builder.setPositiveButton(editController.activity.getString(R.string.label_ok),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        dialog.dismiss();
                                    }
                                });
                        builder.show();
                    }
                });

    }

    @Override
    public void onFailure () {
        // The form is reset even though the entry was not saved, so its input is lost.
        editController.jobHistoryForm.resetForm();

        AlertDialog.Builder builder = new AlertDialog.Builder(editController.activity);
        builder.setTitle(editController.getString(R.string.app_name));
        builder.setMessage(editController.getString(R.string.err_server_error));
        builder.setPositiveButton(editController.activity.getString(R.string.label_ok),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                });

        builder.show();
    }
}

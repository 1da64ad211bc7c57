/*
 * Reacts to the result of a profile save. On success it reloads the profile details, copies the
 * fresh job histories onto the user, saves the user locally and switches the screen to the
 * job-history fragment. If either the save or the reload fails, the job form's content is shown
 * again and a server-error dialog with an OK button appears.
 */
package vn.ca.hope.candidate.profile.controllers;

import candidate.profile.CandidateProfile;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import vn.ca.hope.candidate.R;

final class SaveProfileListener implements CandidateProfile.ProfileCallback {
    final ProfileEditController controller;

    SaveProfileListener(ProfileEditController profileEditController) {
        this.controller = profileEditController;
    }

    @Override
    public final void onSuccess() {
        // The job histories are taken from this second request, so the user is updated only after
        // the reload succeeds.
        this.controller.profileData.loadProfileDetails(this.controller.activity, new CandidateProfile.ProfileCallback() {
            @Override
            public final void onSuccess() {
                SaveProfileListener.this.controller.user.setJob_history(SaveProfileListener.this.controller.profileData.getJobHistories());
                SaveProfileListener.this.controller.user.saveToLocal(SaveProfileListener.this.controller.activity);
                // Hiding every fragment first leaves the job-history fragment as the only one
                // shown.
                SaveProfileListener.this.controller.hideAllFragments();
                SaveProfileListener.this.controller.jobInfoForm.showContent();
                SaveProfileListener.this.controller.showFragment(SaveProfileListener.this.controller.jobHistoryFragment);
                // onResume is called directly, so the fragment runs its resume logic again while
                // it is already visible.
                SaveProfileListener.this.controller.jobHistoryFragment.onResume();
                // Desired roles are cleared only after a successful reload; on either failure they
                // stay as they were.
                SaveProfileListener.this.controller.profileData.setDesiredRoles(new ArrayList<>());
            }

            @Override
            public final void onFailure() {
                SaveProfileListener.this.controller.jobInfoForm.showContent();
                AlertDialog.Builder builder = new AlertDialog.Builder(SaveProfileListener.this.controller.activity);
                builder.setTitle(SaveProfileListener.this.controller.getString(R.string.app_name));
                builder.setMessage(SaveProfileListener.this.controller.getString(R.string.err_server_error));
                builder.setPositiveButton(SaveProfileListener.this.controller.activity.getString(R.string.label_ok), new ConfirmDismissListener());
                builder.show();
            }
        });
    }

    @Override
    public final void onFailure() {
        this.controller.jobInfoForm.showContent();
        AlertDialog.Builder builder = new AlertDialog.Builder(this.controller.activity);
        builder.setTitle(this.controller.getString(R.string.app_name));
        builder.setMessage(this.controller.getString(R.string.err_server_error));
        builder.setPositiveButton(this.controller.activity.getString(R.string.label_ok), new ErrorDismissListener());
        builder.show();
    }
}

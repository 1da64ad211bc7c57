package vn.ca.hope.candidate.profile.controllers;

import candidate.profile.CandidateProfile;

final class NoJobHistoryListener implements CandidateProfile.ProfileCallback {
    final ProfileEditController controller;

    NoJobHistoryListener(ProfileEditController profileEditController) {
        this.controller = profileEditController;
    }

    @Override
    public final void onSuccess() {
        // The completion percent is stored as text in the no-job-history field, then saved
        // locally. A failure leaves the user unchanged.
        this.controller.user.setNo_job_history(String.valueOf(this.controller.profileData.getCompletionPercent()));
        this.controller.user.saveToLocal(this.controller.activity);
    }

    @Override
    public final void onFailure() {
    }
}

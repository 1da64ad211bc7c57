package vn.ca.hope.candidate.profile.controllers;

import candidate.profile.CandidateProfile;

final class NoJobHistoryListener implements CandidateProfile.ProfileCallback {
    final ProfileEditController controller;

    NoJobHistoryListener(ProfileEditController profileEditController) {
        this.controller = profileEditController;
    }

    @Override
    public final void onSuccess() {
        // The value named completion percent is the no-job-history switch (0 or 1, set by
        // JobHistoryFragment2). It is stored as text, then saved locally. A failure leaves the
        // user unchanged.
        this.controller.user.setNo_job_history(String.valueOf(this.controller.profileData.getCompletionPercent()));
        this.controller.user.saveToLocal(this.controller.activity);
    }

    @Override
    public final void onFailure() {
    }
}

/*
 * Runs on the UI thread after a job history save. It restores the header, clears loading, and
 * moves from job history to the education step if that was added, otherwise sending the
 * application. It reads the controller's package-private fields directly.
 */
package vn.ca.hope.candidate.profile.controllers;

import android.view.View;

final class ProfileRefreshRunnable implements Runnable {
    final ApplyController owner;

    ProfileRefreshRunnable(ApplyController controller) {
        owner = controller;
    }

    @Override
    public final void run() {
        owner.titleText.setVisibility(View.VISIBLE);
        owner.statusIcon.setVisibility(View.VISIBLE);

        owner.hideLoading();
        if (owner.educationFragment.isAdded()) {
            owner.hideFragment(owner.jobHistoryFragment);
            owner.replaceFragment(owner.educationFragment);
            owner.footerLayout.setVisibility(View.VISIBLE);
            owner.contentLayout.setVisibility(View.VISIBLE);
        } else {
            owner.sendApplyRequest();
        }
    }
}

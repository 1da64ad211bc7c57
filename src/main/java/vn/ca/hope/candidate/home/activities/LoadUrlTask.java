package vn.ca.hope.candidate.home.activities;

import vn.ca.hope.candidate.base.CandidateApiClient;

/**
 * Marks the notification that opened WebActivity as read. Runs on its own thread; failures are
 * ignored.
 */
final class LoadUrlTask implements Runnable {
    final WebActivity activity;
    final String notificationId;

    LoadUrlTask(WebActivity activity, String notificationId) {
        this.activity = activity;
        this.notificationId = notificationId;
    }

    @Override
    public final void run() {
        try {
            new CandidateApiClient(activity).readCampaignNotification(notificationId);
        } catch (Exception e) {
        }
    }
}

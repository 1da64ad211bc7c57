/*
 * Asks the server through CandidateApiClient to mark all notifications as viewed; nothing is read
 * back, and any exception is logged, not thrown.
 */
package vn.ca.hope.candidate.home;

import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ErrorLogger;

final class HomeDataLoader implements Runnable {
    final HomeActivity activity;

    HomeDataLoader(final HomeActivity mainActivity) {
        activity = mainActivity;
    }

    public final void run() {
        try {
            new CandidateApiClient(activity).markAllNotificationsViewed();
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }
}

/*
 * Posts a view_home tracking event with an empty parameter list.
 */
package vn.ca.hope.candidate.home;

import java.util.ArrayList;

import vn.ca.hope.candidate.base.CandidateApiClient;

final class ViewHomeTracker implements Runnable {
    final HomeActivity activity;

    ViewHomeTracker(final HomeActivity mainActivity) {
        activity = mainActivity;
    }

    public final void run() {
        try {
            // Errors are ignored without even logging, unlike the sync tasks.
            new CandidateApiClient(activity).postTrackingInfo("view_home", new ArrayList<>());
        } catch (Exception ignored) {
        }
    }
}

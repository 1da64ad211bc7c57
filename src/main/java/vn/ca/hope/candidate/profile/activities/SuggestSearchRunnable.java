/*
 * Creates a ServerRequestTask searching the captured keyword, stores it in the activity's
 * pendingTask and executes it.
 */
package vn.ca.hope.candidate.profile.activities;

import vn.ca.hope.candidate.base.ServerRequestTask;

final class SuggestSearchRunnable implements Runnable {
    final String keyword;
    final SuggestInputActivity activity;

    SuggestSearchRunnable(SuggestInputActivity activity, String keyword) {
        this.activity = activity;
        this.keyword = keyword;
    }

    @Override
    public void run() {
        // Any exception while creating or starting the task is swallowed, so no search runs.
        try {
            activity.pendingTask = new ServerRequestTask(activity, new SuggestSearchCallback(activity, keyword));
            activity.pendingTask.execute();
        } catch (Exception e) {
        }
    }
}

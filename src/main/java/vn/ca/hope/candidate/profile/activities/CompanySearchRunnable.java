/*
 * Runs one employer search for a fixed keyword. It builds a ServerRequestTask with a
 * CompanySearchCallback, stores it in the activity's searchTask, and executes it.
 */
package vn.ca.hope.candidate.profile.activities;

import vn.ca.hope.candidate.base.ServerRequestTask;

final class CompanySearchRunnable implements Runnable {
    final String keyword;
    final SuggestCompanyActivity activity;

    CompanySearchRunnable(SuggestCompanyActivity activity, String keyword) {
        this.activity = activity;
        this.keyword = keyword;
    }

    @Override
    public void run() {
        try {
            // The new task replaces the earlier reference, so searchTask names the latest search
            // started here.
            activity.searchTask = new ServerRequestTask(activity, new CompanySearchCallback(activity, keyword));
            activity.searchTask.execute();
        } catch (Exception e) {
        }
    }
}

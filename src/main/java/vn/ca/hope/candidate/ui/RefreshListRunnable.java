/*
 * Posted to the UI thread by the failure listener, it tells the adapter the predictions changed
 * and hides the progress bar.
 */
package vn.ca.hope.candidate.ui;

import android.view.View;

final class RefreshListRunnable implements Runnable {
    final AutocompleteRequestRunnable task;

    RefreshListRunnable(AutocompleteRequestRunnable task) {
        this.task = task;
    }

    @Override
    public final void run() {
        this.task.activity.adapter.notifyDataSetChanged();
        this.task.activity.progressBar.setVisibility(View.GONE);
    }
}

/*
 * Posted by the success listener once predictions are added, it makes the adapter redraw the list
 * and hides the progress bar.
 */
package vn.ca.hope.candidate.ui;

import android.view.View;

final class ResultsUiRunnable implements Runnable {
    final AutocompleteRequestRunnable task;

    ResultsUiRunnable(AutocompleteRequestRunnable task) {
        this.task = task;
    }

    @Override
    public final void run() {
        this.task.activity.adapter.notifyDataSetChanged();
        this.task.activity.progressBar.setVisibility(View.GONE);
    }
}

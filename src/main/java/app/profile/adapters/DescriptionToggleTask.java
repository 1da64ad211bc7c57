/*
 * A Runnable that is posted to a job history row's description view so it runs after layout, when
 * the line count is known. It switches the row between the short description and the more button.
 */
package app.profile.adapters;

import android.view.View;

// Shows the "more" toggle only when the description runs past three lines
final class DescriptionToggleTask implements Runnable {
    final JobHistoryAdapter2.JobHistoryViewHolder viewHolder;

    DescriptionToggleTask(JobHistoryAdapter2.JobHistoryViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public final void run() {
        if (this.viewHolder.description.getLineCount() > 3) {
            this.viewHolder.shortDescription.setVisibility(View.GONE);
            this.viewHolder.moreButton.setVisibility(View.VISIBLE);
        } else {
            this.viewHolder.shortDescription.setVisibility(View.VISIBLE);
            this.viewHolder.moreButton.setVisibility(View.GONE);
        }
    }
}

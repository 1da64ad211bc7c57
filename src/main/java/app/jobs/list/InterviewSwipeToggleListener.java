package app.jobs.list;

import android.view.View;

import vn.ca.hope.candidate.base.ErrorLogger;

/**
 * Same toggle as the company list, bound to an interview holder. It acts on whatever row the
 * holder currently shows.
 */
final class InterviewSwipeToggleListener implements View.OnClickListener {
    final JobInterviewAdapter.InterviewViewHolder holder;

    @Override
    public final void onClick(View view) {
        try {
            // toggles the swipe layout depending on its current status
            if (this.holder.swipeLayout.s() == 2) {
                this.holder.swipeLayout.k(true, true);
            } else {
                this.holder.swipeLayout.v(true, true);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    InterviewSwipeToggleListener(JobInterviewAdapter.InterviewViewHolder holder) {
        this.holder = holder;
    }
}

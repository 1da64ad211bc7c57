/*
 * Opens a closed interview row's swipe layout, or closes an open one, with animation.
 * JobInterviewAdapter attaches it to each row's container. It keeps the view holder, so it acts on
 * whatever interview that holder is bound to when clicked.
 */
package app.jobs.list;

import android.view.View;

import com.daimajia.swipe.SwipeLayout;

import com.daimajia.swipe.SwipeLayout;

import vn.ca.hope.candidate.base.ErrorLogger;

final class InterviewSwipeToggleListener implements View.OnClickListener {
    final JobInterviewAdapter.InterviewViewHolder holder;

    @Override
    public final void onClick(View view) {
        try {
            // toggles the swipe layout depending on its current status
            if (this.holder.swipeLayout.getOpenStatus() == SwipeLayout.Status.Open) {
                this.holder.swipeLayout.close(true, true);
            } else {
                this.holder.swipeLayout.open(true, true);
            }
        } catch (Exception e) {
            // On error the row keeps its current swipe state.
            ErrorLogger.log(e);
        }
    }

    InterviewSwipeToggleListener(JobInterviewAdapter.InterviewViewHolder holder) {
        this.holder = holder;
    }
}

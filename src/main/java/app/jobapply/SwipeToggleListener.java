/*
 * Click listener that toggles one row's swipe layout with animation, closing it when fully open
 * and opening it otherwise.
 */
package app.jobapply;

import android.view.View;

import com.daimajia.swipe.SwipeLayout;

import vn.ca.hope.candidate.base.ErrorLogger;

final class SwipeToggleListener implements View.OnClickListener {
    final JobApplyAdapter.JobApplyViewHolder holder;

    SwipeToggleListener(JobApplyAdapter.JobApplyViewHolder holder1) {
        this.holder = holder1;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View messageView) {
        try {
            // Any status other than Open, including a half-open swipe, opens the layout.
            if (this.holder.swipeLayout.getOpenStatus() == SwipeLayout.Status.Open) {
                this.holder.swipeLayout.close(true, true);
            } else {
                this.holder.swipeLayout.open(true, true);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }
}

package app.jobs.list;

import android.view.View;

import com.daimajia.swipe.SwipeLayout;

import vn.ca.hope.candidate.base.ErrorLogger;

/**
 * Click handler that flips one row's swipe layout. It keeps the holder's swipe layout, so it acts
 * on whatever row that holder is currently bound to. Used by the company, loved-job and skipped-job lists.
 */
final class SwipeToggleListener implements View.OnClickListener {
    final SwipeLayout swipeLayout;

    @Override
    public final void onClick(View view) {
        try {
            // toggles the swipe layout depending on its current status
            if (this.swipeLayout.getOpenStatus() == SwipeLayout.Status.Open) {
                this.swipeLayout.close(true, true);
            } else {
                this.swipeLayout.open(true, true);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    SwipeToggleListener(CompanyFollowAdapter.CompanyViewHolder holder) {
        this.swipeLayout = holder.swipeLayout;
    }

    SwipeToggleListener(JobLoveAdapter.JobLoveViewHolder holder) {
        this.swipeLayout = holder.swipeLayout;
    }
}

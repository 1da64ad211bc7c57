package app.jobs.list;

import android.view.View;

import vn.ca.hope.candidate.base.ErrorLogger;

/**
 * Click handler that flips one row's swipe layout. It keeps the holder, so it acts on whatever row
 * that holder is currently bound to.
 */
final class SwipeToggleListener implements View.OnClickListener {
    final CompanyFollowAdapter.CompanyViewHolder holder;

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

    SwipeToggleListener(CompanyFollowAdapter.CompanyViewHolder holder) {
        this.holder = holder;
    }
}

package app.jobs.list;

import android.view.View;

/**
 * Tap handler for a row body. It picks one of two swipe layout calls based on the value s()
 * returns.
 */
final class SwipeToggleListener implements View.OnClickListener {
    final JobLoveAdapter.JobLoveViewHolder holder;

    @Override
    public void onClick(View v) {
        if (holder.swipeLayout.s() == 2) {
            holder.swipeLayout.k(true, true);
        } else {
            holder.swipeLayout.v(true, true);
        }
    }

    SwipeToggleListener(JobLoveAdapter.JobLoveViewHolder holder) {
        this.holder = holder;
    }
}

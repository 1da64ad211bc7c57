/*
 * Opens a job's detail screen from a job card. The click is logged as a CLICK_SIMILAR_JOB event
 * and as a "similar" tracker action, then JobDetailActivity.startForResult runs with the host
 * activity and the job id.
 */
package app.jobs.list;

import android.view.View;

import tracking.EventTracker;
import vn.ca.hope.candidate.HopeApplication;
import vn.ca.hope.candidate.detail.JobDetailActivity;
import vn.ca.hope.candidate.objects.browse.ItemObj;

final class SimilarJobClickListener implements View.OnClickListener {
    final JobListAdapter.JobViewHolder holder;
    final ItemObj job;

    @Override
    public final void onClick(View view) {
        HopeApplication.trackEvent("similar", "CLICK_SIMILAR_JOB");
        new EventTracker(this.holder.adapter.activity).trackAction("similar");
        JobDetailActivity.startForResult(this.holder.adapter.activity, this.job.getId());
    }

    SimilarJobClickListener(JobListAdapter.JobViewHolder jobViewHolder, ItemObj itemObj) {
        this.holder = jobViewHolder;
        this.job = itemObj;
    }
}

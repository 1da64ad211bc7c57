/*
 * Starts the first apply step for one job card. It shows the shared progress dialog, then runs
 * JobListAdapter.requestApplyJob with the card's job id, employer id, adapter position, apply
 * button and title.
 */
package app.jobs.list;

import android.view.View;

import vn.ca.hope.candidate.objects.browse.ItemObj;

final class ApplyJobClickListener implements View.OnClickListener {
    final JobListAdapter.JobViewHolder holder;
    final ItemObj job;
    final int position;

    @Override
    public final void onClick(View view) {
        this.holder.adapter.progressDialog.show();
        JobListAdapter.requestApplyJob(this.holder.adapter, this.job.getId(), this.job.getEmployer_id(), this.position, this.holder.applyButton, this.job.getTitle());
    }

    ApplyJobClickListener(JobListAdapter.JobViewHolder jobViewHolder, ItemObj itemObj, int position) {
        this.holder = jobViewHolder;
        this.job = itemObj;
        this.position = position;
    }
}

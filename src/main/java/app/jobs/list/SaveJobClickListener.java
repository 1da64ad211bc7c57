/*
 * Starts the save request for one job card. It shows the shared progress dialog, then runs
 * JobListAdapter.requestSaveJob with the job's id, employer id, the adapter position captured at
 * bind time and the card's save button.
 */
package app.jobs.list;

import android.view.View;

import vn.ca.hope.candidate.objects.browse.ItemObj;

final class SaveJobClickListener implements View.OnClickListener {
    final JobListAdapter.JobViewHolder holder;
    final ItemObj job;
    final int position;

    @Override
    public final void onClick(View view) {
        this.holder.adapter.progressDialog.show();
        JobListAdapter.requestSaveJob(this.holder.adapter, this.job.getId(), this.job.getEmployer_id(), this.position, this.holder.saveButton);
    }

    SaveJobClickListener(JobListAdapter.JobViewHolder jobViewHolder, ItemObj itemObj, int position) {
        this.holder = jobViewHolder;
        this.job = itemObj;
        this.position = position;
    }
}

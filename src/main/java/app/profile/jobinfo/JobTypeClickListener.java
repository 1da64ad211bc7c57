/*
 * Toggles one job type's selection by flipping its status between "1" and null and moving the
 * adapter's selectedCount by one in step, then redraws so the checker follows. Example: with a
 * count of 1, a click on the selected item sets its status to null and the count to 0, so
 * hasJobTypeSelected becomes false.
 */
package app.profile.jobinfo;

import android.view.View;

import vn.ca.hope.candidate.objects.JobTypeObj;

final class JobTypeClickListener implements View.OnClickListener{
    final JobTypeAdapter.JobTypeViewHolder holder;
    final JobTypeObj item;

    JobTypeClickListener(JobTypeAdapter.JobTypeViewHolder holder, JobTypeObj item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        // toggle the flag and update the selected count
        if ("1".equals(item.getStatus())) {
            item.setStatus(null);
            holder.adapter.selectedCount--;
        } else {
            item.setStatus("1");
            holder.adapter.selectedCount++;
        }
        holder.adapter.notifyDataSetChanged();
    }
}

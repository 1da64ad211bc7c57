/*
 * Handles the apply button inside the CV picker dialog. It closes the dialog, then sends the
 * second apply request through JobListAdapter.requestApply with the job, employer, card button and
 * adapter position captured when the picker was built.
 */
package app.jobs.list;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;

final class ApplyDialogClickListener implements View.OnClickListener {
    final JobListAdapter adapter;
    final Dialog dialog;
    final String jobId;
    final String employerId;
    final Button button;
    final int position;

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
        JobListAdapter.requestApply(this.adapter, this.jobId, this.employerId, this.button, this.position);
    }

    ApplyDialogClickListener(JobListAdapter jobListAdapter, Dialog dialog, String jobId, String employerId, Button button, int position) {
        this.adapter = jobListAdapter;
        this.dialog = dialog;
        this.jobId = jobId;
        this.employerId = employerId;
        this.button = button;
        this.position = position;
    }
}

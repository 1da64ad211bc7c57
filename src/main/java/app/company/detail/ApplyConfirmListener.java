/*
 * Confirms the apply action from the CV dialog. It closes the dialog and starts an ApiRequest
 * whose ApplyCallback carries the job and candidate ids given at construction.
 */
package app.company.detail;

import android.view.View;

import vn.ca.hope.candidate.base.ApiRequest;

final class ApplyConfirmListener implements View.OnClickListener {
    final JobDetailFragment fragment;
    private final String jobId;
    private final String candidateId;

    ApplyConfirmListener(JobDetailFragment f, String str, String str2) {
        this.fragment = f;
        this.jobId = str;
        this.candidateId = str2;
    }

    @Override
    public void onClick(View view) {
        fragment.cvDialog.dismiss();
        JobDetailFragment jobDetailFragment = fragment;
        String str = jobId;
        String str2 = candidateId;
        // The CV id is read from the fragment at click time, so the CV selected last is the one
        // sent.
        String cvId = jobDetailFragment.selectedCvId;
        new ApiRequest(jobDetailFragment.baseActivity, new ApplyCallback(jobDetailFragment, str, str2, cvId)).execute();
    }
}

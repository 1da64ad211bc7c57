/*
 * Runnable that SuggestJobFragment.ignoreJob runs on its own Thread. It sends an "ignore" decision
 * with the job's id and employer id, swallowing any exception.
 */
package app.candidate.fragments;

import vn.ca.hope.candidate.objects.SuggestJob;

final class IgnoreJobTask implements Runnable {
    final SuggestJobFragment fragment;
    final SuggestJob job;

    IgnoreJobTask(SuggestJobFragment fragment, SuggestJob job) {
        this.fragment = fragment;
        this.job = job;
    }

    @Override
    public final void run() {
        try {
            this.fragment.jobApi.submitJobDecision(
                    this.job.getJob_id(), this.job.getEmployer_id(), "ignore");
        } catch (Exception ignored) {
        }
    }
}

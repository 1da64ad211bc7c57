/*
 * Runnable that sends one tracking record with action "apply_job" and a single "job_id" parameter
 * through the given client's postTrackingInfo. The record is sent on whichever thread runs the
 * task.
 */
package vn.ca.hope.candidate.base;

import android.util.Pair;

import java.util.ArrayList;

/**
 * Reports an apply (applyJobAndTrack, applyJobWithOptionsAndTrack, applyJobWithCvAndTrack) to the
 * tracking service (action "apply_job").
 */
final class ApplyJobTask implements Runnable {
    private final CandidateApiClient apiClient;
    private final String jobId;

    ApplyJobTask(CandidateApiClient apiClient, String jobId) {
        this.apiClient = apiClient;
        this.jobId = jobId;
    }

    @Override
    public void run() {
        ArrayList<Pair<String, String>> params = new ArrayList<>();
        // The job id is passed as given; a null id is still added as the value.
        params.add(new Pair<>("job_id", jobId));
        apiClient.postTrackingInfo("apply_job", params);
    }
}

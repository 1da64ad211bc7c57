package vn.ca.hope.candidate.base;

import android.util.Pair;

import java.util.ArrayList;

/**
 * Posts a form to a path for sendInBackground; the answer is not read.
 */
final class JobLovePresenter implements Runnable {
    private final CandidateApiClient apiClient;
    private final ArrayList<Pair<String, String>> params;
    private final String url;

    JobLovePresenter(CandidateApiClient apiClient, ArrayList<Pair<String, String>> params, String url) {
        this.apiClient = apiClient;
        this.params = params;
        this.url = url;
    }

    @Override
    public void run() {
        apiClient.postRequest(url, params);
    }
}

/*
 * Runnable that requests one URL through CandidateApiClient.fetchWithSignature, using the
 * fragment's context and an empty parameter list. The response is discarded, and any exception is
 * logged instead of reaching the caller of run.
 */
package app.company.detail;

import java.util.ArrayList;

import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ErrorLogger;

final class SendRequestTask implements Runnable {
    final JobDetailFragment fragment;
    private final String url;

    SendRequestTask(JobDetailFragment f, String str) {
        this.fragment = f;
        this.url = str;
    }

    @Override
    public void run() {
        try {
            new CandidateApiClient(fragment.getContext()).fetchWithSignature(this.url, new ArrayList());
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }
}

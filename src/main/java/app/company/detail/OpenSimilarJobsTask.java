package app.company.detail;

import android.content.Intent;

import java.io.Serializable;

import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.home.activities.SimillarJobActivity;

/**
 * Opens the similar-jobs screen with the list as a Serializable extra. If the list is not
 * Serializable, the cast throws and the catch logs it.
 */
final class OpenSimilarJobsTask implements Runnable {
    final JobDetailFragment fragment;

    OpenSimilarJobsTask(JobDetailFragment f) {
        this.fragment = f;
    }

    @Override
    public void run() {
        try {
            Intent simillarJobIntent = new Intent(fragment.baseActivity, SimillarJobActivity.class);
            simillarJobIntent.putExtra("list", (Serializable) fragment.browseItems);
            // The result handler has to match request code 2021.
            fragment.baseActivity.startActivityForResult(simillarJobIntent, 2021);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }
}

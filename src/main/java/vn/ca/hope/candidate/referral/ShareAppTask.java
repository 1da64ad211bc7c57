/*
 * Posts a "share_app" tracking event with the single parameter ref=1, using a new
 * CandidateApiClient on whatever thread runs it. Any exception is swallowed, so a failed post just
 * ends the run silently.
 */
package vn.ca.hope.candidate.referral;

import android.app.Activity;
import android.util.Pair;

import java.util.ArrayList;

import vn.ca.hope.candidate.base.CandidateApiClient;

final class ShareAppTask implements Runnable {
    final Activity activity;

    ShareAppTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            CandidateApiClient client = new CandidateApiClient(activity);
            ArrayList<Pair<String, String>> params = new ArrayList<>();
            params.add(new Pair<>("ref", "1"));
            client.postTrackingInfo("share_app", params);
        } catch (Exception ignored) {
        }
    }
}

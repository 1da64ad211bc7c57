/*
 * Handles an install-referrer broadcast. It takes the "referrer" string extra and stores it under
 * key "ref" in the private "ref" SharedPreferences. It then logs a "google_referrer" analytics
 * event with that value as the "referrer" parameter. A storage error is swallowed and does not
 * stop the event; any other error ends handling silently.
 */
package vn.ca.hope.candidate.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Pair;

import java.util.ArrayList;

import vn.ca.hope.candidate.base.AnalyticsTracker;

public class InstallReferrerReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        try {
            String data = intent.getStringExtra("referrer");
            try {
                SharedPreferences prefs = context.getSharedPreferences("ref", Context.MODE_PRIVATE);
                // apply writes asynchronously. A missing extra means a null value, and the event
                // below is still logged with null.
                prefs.edit().putString("ref", data).apply();
            } catch (Exception e) {
            }

            AnalyticsTracker analyticsTracker = new AnalyticsTracker(context);
            ArrayList params = new ArrayList<>();
            params.add(new Pair("referrer", data));
            analyticsTracker.logEvent("google_referrer", params);
        } catch (Exception e) {
        }
    }
}

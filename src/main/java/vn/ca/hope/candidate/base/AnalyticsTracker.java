/*
 * Sends the app's events to two services. trackEvent builds a Google Analytics event hit from
 * category, action and label and sends it through the application's tracker. logEvent copies its
 * string pairs into a Bundle and logs it as a Firebase Analytics event under the given name.
 */
package vn.ca.hope.candidate.base;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

import vn.ca.hope.candidate.HopeApplication;

/**
 * Reports the app's events: category/action/label events to the Google Analytics tracker, named
 * events with parameters to Firebase Analytics.
 */
public class AnalyticsTracker {
    private final Context context;

    public AnalyticsTracker(Context context) {
        this.context = context;
    }

    public void trackEvent(String category, String action, String label) {
        Tracker tracker = HopeApplication.getTracker();
        // When the application has no tracker, the event is dropped without any error.
        if (tracker != null) {
            tracker.send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel(label).build());
        }
    }

    /**
     * params must not be null, since the loop iterates it.
     */
    public void logEvent(String name, ArrayList<Pair<String, String>> params) {
        Bundle bundle = new Bundle();
        for (Pair<String, String> param : params) {
            // When two pairs share a key, the later pair's value replaces the earlier one in the
            // bundle.
            bundle.putString(param.first, param.second);
        }
        FirebaseAnalytics.getInstance(context).logEvent(name, bundle);
    }
}

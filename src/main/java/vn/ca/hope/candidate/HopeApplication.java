/*
 * Application class that keeps a static reference to itself and static analytics handles for the
 * rest of the app. onCreate sets the instance and the Google Analytics handle, initialises the SDK
 * from core with two string resources, starts the Facebook SDK and its app-event logging, and
 * finally obtains Firebase Analytics. The static helpers read those handles, so they only work
 * after onCreate.
 */
package vn.ca.hope.candidate;

import android.content.res.Configuration;
import android.os.Bundle;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;

import core.AdBrixCore;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;

public class HopeApplication extends BaseApplication {
    private static HopeApplication instance;

    private static GoogleAnalytics googleAnalytics;

    private static FirebaseAnalytics firebaseAnalytics;

    private static Tracker tracker;

    public static synchronized Tracker getTracker() {
        try {
            // The tracker is built on the first call and reused; any exception, including the one
            // from a still-null googleAnalytics before onCreate, gives null instead.
            if (tracker == null) {
                GoogleAnalytics analytics = googleAnalytics;
                tracker = analytics.newTracker(R.xml.app_tracker);
                tracker.enableAdvertisingIdCollection(true);
            }
            return tracker;
        } catch (Exception e) {
            return null;
        }
    }

    public static synchronized void trackEvent(String classname, String event) {
        Bundle params = new Bundle();
        params.putString("from", classname);

        // Events sent before onCreate sets firebaseAnalytics are dropped.
        if (firebaseAnalytics != null)
        {
            firebaseAnalytics.logEvent(event,params);
        }
    }

    public static HopeApplication getInstance() {
        return instance;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        instance = this;
        googleAnalytics = GoogleAnalytics.getInstance(this);

        String appId = getString(R.string.selvedex_id);
        String appSecret = getString(R.string.selvedex_secret);
        AdBrixCore.initialize(this, appId, appSecret);

        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.Companion.activateApp(this, null);


        firebaseAnalytics =  FirebaseAnalytics.getInstance(this);
    }
}

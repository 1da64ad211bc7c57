package com.facebook.appevents;

import android.app.Application;

/**
 * Stand-in for Facebook's app-event logger (facebook-core, whose events go to Facebook's
 * servers): activating the app is accepted and nothing is sent.
 */
public class AppEventsLogger {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public void activateApp(Application application, String applicationId) {
        }
    }
}

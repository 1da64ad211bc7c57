/*
 * Context-available listener that, once the activity's context exists, triggers the activity's
 * injection by calling Hilt_MainActivityV2.injectOnce().
 */
package vn.ca.hope.candidate;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

final class MainActivityCallback implements OnContextAvailableListener {
    final Hilt_MainActivityV2 activity;

    MainActivityCallback(Hilt_MainActivityV2 mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onContextAvailable(Context paramContext) {
        activity.injectOnce();
    }
}

package vn.ca.hope.candidate;

import android.content.Context;

/**
 * Forwards the callback to the activity's one-time injection; the context argument is ignored.
 */
final class MainActivityCallback implements c.b_2 {
    final Hilt_MainActivityV2 activity;

    MainActivityCallback(Hilt_MainActivityV2 mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void a(Context paramContext) {
        activity.injectOnce();
    }
}

package helper;

import android.app.Activity;

/**
 * Made by the start-up screens for their activity; it holds the activity and does nothing more.
 */
public final class ActivityHelper {
    private final Activity activity;

    public ActivityHelper(Activity activity) {
        this.activity = activity;
    }
}

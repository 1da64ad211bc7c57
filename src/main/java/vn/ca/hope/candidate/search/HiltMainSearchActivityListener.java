package vn.ca.hope.candidate.search;

import android.content.Context;

/**
 * Context-available callback that forwards to the activity's one-time inject.
 */
final class HiltMainSearchActivityListener implements c.b_2 {

    final Hilt_MainSearchActivityV2 activity;

    HiltMainSearchActivityListener(Hilt_MainSearchActivityV2 activity) {
        this.activity = activity;
    }

    @Override
    public final void a(Context context) {
        activity.inject();
    }
}

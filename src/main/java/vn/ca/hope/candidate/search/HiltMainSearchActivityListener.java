/*
 * Calls the activity's inject as soon as the activity reports that a context is available; inject
 * itself ignores repeat calls.
 */
package vn.ca.hope.candidate.search;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

final class HiltMainSearchActivityListener implements OnContextAvailableListener {

    final Hilt_MainSearchActivityV2 activity;

    HiltMainSearchActivityListener(Hilt_MainSearchActivityV2 activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        activity.inject();
    }
}

/*
 * Implements a click listener that finishes the AllJobActivity passed to its constructor, which it
 * keeps in the activity field.
 */
package vn.ca.hope.candidate.home.activities;

import android.view.View;

final class FinishOnClickListener
        implements View.OnClickListener {
    FinishOnClickListener(AllJobActivity activity1) {
        activity = activity1;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }

    final AllJobActivity activity;
}

/*
 * Click listener that finishes the PreviewProfileActivity passed to it; that activity attaches it
 * to its back button.
 */
package vn.ca.hope.candidate.previewprofile;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {

    final PreviewProfileActivity activity;

    FinishClickListener(PreviewProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

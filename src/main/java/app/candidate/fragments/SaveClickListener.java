/*
 * Click listener that passes the clicked view on to SuggestedJobFragment.saveJob, which later
 * disables that same view and relabels its btn_save child.
 */
package app.candidate.fragments;

import android.view.View;

final class SaveClickListener implements View.OnClickListener {
    final SuggestedJobFragment fragment;

    SaveClickListener(SuggestedJobFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(View view) {
        fragment.saveJob(view);
    }
}

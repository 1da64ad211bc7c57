package app.candidate.fragments;

import android.view.View;

/**
 * Forwards clicks on the share button to SuggestedJobFragment.shareJob.
 */
final class ShareClickListener implements View.OnClickListener {
    final SuggestedJobFragment fragment;

    ShareClickListener(SuggestedJobFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(View view) {
        fragment.shareJob();
    }
}

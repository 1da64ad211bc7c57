/*
 * Opens the keyword field's suggestion list when the field is tapped.
 */
package app.candidate.fragments;

import android.view.View;

final class ShowPlaceDropDownListener implements View.OnClickListener {
    final SearchFragment3 fragment;

    ShowPlaceDropDownListener(SearchFragment3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Posting runs showDropDown on a later pass of the UI message queue, after the current
        // click handling finishes.
        fragment.keywordInput.post(new Runnable() {
            @Override
            public final void run() {
                fragment.keywordInput.showDropDown();
            }
        });
    }
}

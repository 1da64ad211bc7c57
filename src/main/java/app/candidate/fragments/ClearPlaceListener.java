/*
 * Empties the place field of SearchFragment3 on click; the fragment attaches it to its place clear
 * button in onCreateView.
 */
package app.candidate.fragments;

import android.view.View;

final class ClearPlaceListener implements View.OnClickListener {
    final SearchFragment3 fragment;

    ClearPlaceListener(SearchFragment3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.placeInput.setText("");
    }
}

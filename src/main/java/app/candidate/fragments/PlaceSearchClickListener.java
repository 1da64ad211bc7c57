/*
 * Opens GoogleAutoCompletePlaceActivity from the search fragment's place button; it is started
 * from the fragment, so its result is delivered to the fragment under request code 2103.
 */
package app.candidate.fragments;

import android.content.Intent;
import android.view.View;

import vn.ca.hope.candidate.ui.GoogleAutoCompletePlaceActivity;

final class PlaceSearchClickListener implements View.OnClickListener {
    final SearchFragment3 fragment;

    PlaceSearchClickListener(SearchFragment3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        try {
            Intent intent = new Intent(fragment.context, GoogleAutoCompletePlaceActivity.class);
            fragment.startActivityForResult(intent, 2103);
        } catch (Exception e) {
        }
    }
}

/*
 * Lets the keyboard's search action follow the same path as tapping the search button.
 */
package app.candidate.fragments;

import android.view.KeyEvent;
import android.widget.TextView;

final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final SearchFragment3 fragment;

    SearchEditorActionListener(SearchFragment3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        if(i == 3) { // IME_ACTION_SEARCH
            fragment.searchButton.performClick();
        }
        // Returning true consumes every editor action, including actions other than search.
        return true;
    }
}

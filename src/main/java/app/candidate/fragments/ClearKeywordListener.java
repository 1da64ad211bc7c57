/*
 * Empties the keyword field of SearchFragment3 on click; onCreateView attaches it to the keyword
 * clear button, and no search is run.
 */
package app.candidate.fragments;

import android.view.View;

final class ClearKeywordListener implements View.OnClickListener {
    final SearchFragment3 fragment;

    ClearKeywordListener(SearchFragment3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.keywordInput.setText("");
    }
}

/*
 * Starts a fresh search when the search button is clicked; the keyboard search action reaches it
 * too, through performClick.
 */
package app.candidate.fragments;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class SearchClickListener implements View.OnClickListener {
    final SearchFragment3 fragment;

    SearchClickListener(SearchFragment3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.resultItems.clear();
        // reloading marks this as a new search, so onComplete decides the empty view and
        // appendResults puts a header row first.
        fragment.reloading = true;
        View view0 = fragment.activity.getCurrentFocus();
        if(view0 != null) {
            InputMethodManager manager = (InputMethodManager) fragment.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(view0.getWindowToken(), 0); //hide keyboard if user has focused to edittext
        }
        fragment.search();
        // History is saved from the field's text even when search() only shows the empty-keyword
        // toast; saveSearchHistory skips empty text itself.
        SearchFragment3.saveSearchHistory(fragment, fragment.keywordInput.getText().toString());
        fragment.keywordInput.dismissDropDown();
    }
}

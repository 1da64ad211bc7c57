/*
 * Forwards every editor action from a text field to SearchFragment.onEditorAction with the action
 * id, and always reports the event as consumed.
 */
package vn.ca.hope.candidate.search;

import android.view.KeyEvent;
import android.widget.TextView;

public final class SearchEditorActionListener2 implements TextView.OnEditorActionListener {
    public final SearchFragment fragment;

    public SearchEditorActionListener2(SearchFragment searchFragment) {
        this.fragment = searchFragment;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        SearchFragment.onEditorAction(this.fragment, i);
        return true;
    }
}

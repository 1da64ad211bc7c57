/*
 * Forwards every editor action id from the search box to JobResultFragment.onEditorAction. It
 * always returns true, reporting the action as consumed whatever its id.
 */
package vn.ca.hope.candidate.search;

import android.view.KeyEvent;
import android.widget.TextView;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {

    public final JobResultFragment keywordFragment;

    public SearchEditorActionListener(JobResultFragment jobSearchFragment) {
        super();
        this.keywordFragment = jobSearchFragment;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        JobResultFragment.onEditorAction(keywordFragment, actionId);
        return true;
    }
}

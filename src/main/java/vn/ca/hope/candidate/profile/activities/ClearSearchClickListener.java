/*
 * Empties the search field of SuggestCompanyActivity on a tap. Whatever reacts to the text change
 * then deals with the old results.
 */
package vn.ca.hope.candidate.profile.activities;

import android.view.View;

final class ClearSearchClickListener implements View.OnClickListener {
    final SuggestCompanyActivity activity;

    ClearSearchClickListener(SuggestCompanyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.searchEditText.setText("");
    }
}

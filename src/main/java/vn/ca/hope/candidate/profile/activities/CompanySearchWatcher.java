/*
 * Reacts to every edit of the company search field. Empty text calls cancelSearch and empties the
 * list; any other text is passed to searchDelayed.
 */
package vn.ca.hope.candidate.profile.activities;

import android.text.Editable;
import android.text.TextWatcher;

import app.util.EditTextUtils;

final class CompanySearchWatcher implements TextWatcher {
    final SuggestCompanyActivity activity;

    CompanySearchWatcher(SuggestCompanyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The empty branch redraws the adapter so old results vanish at once. It returns before
        // searchDelayed, so empty text never starts a request.
        if (EditTextUtils.isEmpty(activity.searchEditText)) {
            SuggestCompanyActivity.cancelSearch(activity);
            activity.companyItems.clear();
            activity.adapter.notifyDataSetChanged();
            return;
        }
        // The text is read from the field itself, not from s.
        SuggestCompanyActivity.searchDelayed(activity, activity.searchEditText.getText().toString());
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}

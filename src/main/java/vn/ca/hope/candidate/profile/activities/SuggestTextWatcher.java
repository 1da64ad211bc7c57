/*
 * Watches the suggestion input: each text change either schedules a search for the current text
 * or, when the field is empty, cancels the pending search and clears the shown list.
 */
package vn.ca.hope.candidate.profile.activities;

import app.util.EditTextUtils;

import android.text.Editable;
import android.text.TextWatcher;

final class SuggestTextWatcher implements TextWatcher {
    final SuggestInputActivity activity;

    SuggestTextWatcher(SuggestInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (EditTextUtils.isEmpty(activity.inputField)) {
            SuggestInputActivity.cancelPending(activity);
            // Clears the list and redraws it at once; empty input never reaches scheduleSearch.
            activity.suggestItems.clear();
            activity.suggestAdapter.notifyDataSetChanged();
            return;
        }
        SuggestInputActivity.scheduleSearch(activity, activity.inputField.getText().toString());
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}

/*
 * Clicking the bound view empties the suggestion screen's input field by setting its text to an
 * empty string.
 */
package vn.ca.hope.candidate.profile.activities;

import android.view.View;

final class ClearTextClickListener implements View.OnClickListener {
    final SuggestInputActivity activity;

    ClearTextClickListener(SuggestInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.inputField.setText("");
    }
}

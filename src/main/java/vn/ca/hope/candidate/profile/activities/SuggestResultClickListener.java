/*
 * Click handler for one suggestion row: it hides the keyboard, returns the item's name to the
 * caller as RESULT_OK, and finishes SuggestInputActivity.
 */
package vn.ca.hope.candidate.profile.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import vn.ca.hope.candidate.objects.SuggestInputItem;

final class SuggestResultClickListener implements View.OnClickListener {
    final SuggestInputItem item;
    final SuggestInputActivity.ItemViewHolder owner;

    SuggestResultClickListener(SuggestInputActivity.ItemViewHolder owner, SuggestInputItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        try {
            // The keyboard is hidden before the result is set; any exception in this block is
            // swallowed silently.
            owner.activity.hideKeyboard(owner.activity);
            Intent data = new Intent();
            // The name can be the typed keyword itself, which SuggestSearchCallback appends as a
            // suggestion.
            data.putExtra("result", item.getName());
            // The chosen name goes back under the "result" extra. An exception before finish()
            // leaves the screen open.
            owner.activity.setResult(Activity.RESULT_OK, data);
            owner.activity.finish();
        } catch (Exception e) {
        }
    }
}

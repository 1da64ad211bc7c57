/*
 * Click handler that flips the checkbox in a FriendAdapter row holder, so tapping anywhere on the
 * row toggles that row's selection.
 */
package app.candidate.adapters;

import android.view.View;

final class CheckBoxToggleListener implements View.OnClickListener {

    final FriendAdapter.FriendViewHolder holder;
    CheckBoxToggleListener(FriendAdapter.FriendViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        this.holder.checkBox.setChecked(!this.holder.checkBox.isChecked());
    }
}

/*
 * Records a checkbox change on the FriendItem captured when its row was bound, then stores that
 * item at its bound index in FriendAdapter's list.
 */
package app.candidate.adapters;

import android.widget.CompoundButton;

import vn.ca.hope.candidate.objects.FriendItem;

final class FriendCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final FriendAdapter.FriendViewHolder holder;
    final FriendItem item;
    final int position;

    FriendCheckedListener(
            FriendAdapter.FriendViewHolder holder,
            FriendItem item, int position) {
        this.holder = holder;
        this.item = item;
        this.position = position;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        FriendItem friend = this.item;
        friend.setChecked(isChecked);
        // Set keeps the list size the same; the index is the one captured at bind time.
        this.holder.adapter.friends.set(this.position, friend);
    }
}

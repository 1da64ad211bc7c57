/*
 * Shows a list of FriendItem rows, each with an avatar, name, second name and checkbox, and keeps
 * each friend's checked flag in the list it was given. A row click goes through
 * CheckBoxToggleListener, which flips the checkbox. That fires FriendCheckedListener, which writes
 * the new state into the FriendItem and back into this list, so getFriends reflects what the user
 * ticked.
 */
package app.candidate.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.BaseActivity;
import de.hdodenhof.circleimageview.CircleImageView;
import vn.ca.hope.candidate.objects.FriendItem;

public final class FriendAdapter extends RecyclerView.Adapter {

    List<FriendItem> friends;
    BaseActivity activity;
    LayoutInflater inflater;

    public FriendAdapter(BaseActivity activity, List<FriendItem> friends) {
        this.activity = activity;
        this.friends = friends;

        this.inflater = (LayoutInflater) activity.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Returns the same list the adapter binds from, including checked flags set through the rows.
     */
    public final List<FriendItem> getFriends() {
        return friends;
    }

    @Override
    public final int getItemCount() {
        return this.friends.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        FriendViewHolder holder = (FriendViewHolder) viewHolder;

        // holder.adapter is this adapter, so this reads the same list as this.friends.
        FriendItem friend = holder.adapter.friends.get(position);

        holder.adapter.activity.imageLoader.displayImage(friend.getAvatar(), holder.avatar,
                holder.adapter.activity.imageOptions);

        holder.nameView.setText(friend.getName());
        holder.fbNameView.setText(friend.getFb_name());

        holder.itemView.setOnClickListener(new CheckBoxToggleListener(holder));

        // Set before setChecked below so that call reaches this friend's listener; otherwise the
        // listener left from the row's previous item would record this state on that other friend.
        // A null flag counts as unchecked.
        holder.checkBox.setOnCheckedChangeListener(new FriendCheckedListener(holder, friend, position));
        // A recycled checkbox shows this friend's own state.
        holder.checkBox.setChecked(Boolean.TRUE.equals(friend.isChecked()));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.friend_item, parent, false);
        return new FriendViewHolder(view);
    }


    final class FriendViewHolder extends RecyclerView.ViewHolder {

        // Adapter that created this holder.
        final FriendAdapter adapter = FriendAdapter.this;

        CircleImageView avatar;
        TextView nameView;
        TextView fbNameView;
        CheckBox checkBox;

        public FriendViewHolder(View itemView) {
            super(itemView);

            this.avatar = itemView.findViewById(R.id.avatarView);
            this.nameView = itemView.findViewById(R.id.nameView);
            this.fbNameView = itemView.findViewById(R.id.fbNameView);
            this.checkBox = itemView.findViewById(R.id.checkbox);
        }
    }
}

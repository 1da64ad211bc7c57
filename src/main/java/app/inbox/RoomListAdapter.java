/*
 * Shows the rooms in the given list as swipeable rows, each with an avatar, the room user's name,
 * the last message, a time and an unread badge. onCreateViewHolder inflates row_room, and
 * onBindViewHolder fills a RoomViewHolder and then passes the row to the inherited itemManager,
 * which the click handlers also use to close open swipe items. Tapping a row opens ChatActivity
 * for that room, and the company icon opens the employer's detail screen. The delete icon sends a
 * delete request, and a successful response removes the room from the shared list and notifies the
 * adapter.
 */
package app.inbox;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import adapter.BaseRecyclerAdapter;
import org.json.JSONObject;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.ApiRequest;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.chat.ChatActivity;
import vn.ca.hope.candidate.detail.CompanyDetailV3Activity;
import de.hdodenhof.circleimageview.CircleImageView;
import vn.ca.hope.candidate.objects.inbox.Room;

public final class RoomListAdapter extends BaseRecyclerAdapter {

    /**
     * Held by reference and changed in place when a delete succeeds, so the caller's list shrinks
     * too.
     */
    List<Room> rooms;
    BaseActivity activity;
    private LayoutInflater inflater;


    public RoomListAdapter(BaseActivity activity, List<Room> rooms) {
        this.activity = activity;
        this.rooms = rooms;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getSwipeLayoutId() {
        return R.id.room_swipe;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of throwing.
        return rooms == null ? 0 : rooms.size();
    }
    @Override
    public long getItemId(int position) {
        // Ids equal positions, so a row's id changes whenever a row before it is removed.
        return position;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        RoomViewHolder roomViewHolder = (RoomViewHolder) holder;
        // A failure in one row is logged so the other rows still render.
        try {
            roomViewHolder.bind(position);
            // Runs only after bind succeeds; if bind throws, the catch skips this call.
            itemManager.bindView(holder.itemView, position);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RoomViewHolder(inflater.inflate(R.layout.row_room, parent, false));
    }

    final class RoomViewHolder extends RecyclerView.ViewHolder {
        CircleImageView avatar;
        TextView name,lastMessage,time,unreadCount;
        View rowView;
        View deleteView;
        View companyView;

        public RoomViewHolder(View view) {
            
            super(view);

            this.avatar = (CircleImageView) view.findViewById(R.id.imgAvatarRoom);
            this.name = (TextView) view.findViewById(R.id.textNameUser);
            this.lastMessage = (TextView) view.findViewById(R.id.textLastMessage);
            this.time = (TextView) view.findViewById(R.id.textTimeLastMessage);
            this.unreadCount = (TextView) view.findViewById(R.id.textTotalUnseenMessage);
            this.rowView = view.findViewById(R.id.rowItemRoom);
            this.deleteView =  view.findViewById(R.id.imgDelete);
            this.companyView =  view.findViewById(R.id.imgCompany);
        }

        public void bind(final int position) {
            final Room room = rooms.get(position);
            // Resetting to the default first means a recycled row does not keep the previous
            // room's picture until displayImage replaces it.
            avatar.setImageResource(R.drawable.ic_avatar_default);
            activity.imageLoader.displayImage(room.getUser().getAvatar(), avatar, activity.imageOptions);
            // The unread count arrives as text. Null or non-numeric text counts as zero, so the
            // rest of the row is still filled.
            int iCountUnreadMessage  = room.getUnreadCount();
            // The badge text comes from getCountNewMessage, while its visibility and the bold
            // style depend on getUnreadCount, so the two values are used independently.
            unreadCount.setText(room.getCountNewMessage());
            // Both branches set all three text views, so a recycled row never keeps the previous
            // room's style. Example: a count of 3 shows the badge and bolds name, message and
            // time; a count of 0 hides the badge with INVISIBLE, which keeps its space in the
            // layout.
            if (iCountUnreadMessage > 0) {
                unreadCount.setVisibility(View.VISIBLE);
                // htmlEncode escapes characters such as < and & in the user's text before it is
                // wrapped in <b>, so only the bold tag is parsed as HTML.
                lastMessage.setText(Html.fromHtml("<b>"+TextUtils.htmlEncode(String.valueOf(room.getLast_message()))+"</b>"));
                name.setText(Html.fromHtml("<b>"+TextUtils.htmlEncode(String.valueOf(room.getUser().getName()))+"</b>"));
                time.setText(Html.fromHtml("<b>"+TextUtils.htmlEncode(String.valueOf(room.getFormated_date()))+"</b>"));
            }
            else {
                unreadCount.setVisibility(View.INVISIBLE);
                lastMessage.setText(room.getLast_message());
                name.setText(room.getUser().getName());
                time.setText(room.getFormated_date());
            }

            // The listener captures this room rather than the position, so a later shift in the
            // list does not change which chat it opens.
            rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent();
                    i.setClass(activity, ChatActivity.class);
                    // The extras are keyed by these literal strings; renaming one changes what the
                    // chat screen receives.
                    i.putExtra("avatar",room.getUser().getAvatar());
                    i.putExtra("name",room.getUser().getName());
                    i.putExtra("sender_id",room.getUser().getUserId());
                    i.putExtra("room",room.getRoom_id());
                    activity.startActivity(i);
                }
            });

            // A new listener is attached on every bind and carries the room it will delete.
            deleteView.setOnClickListener(new DeleteClickListener(room, position));

            companyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Open swipe items are closed first, even when no employer id is present and
                    // nothing opens.
                    itemManager.closeAllItems();
                    try {
                        // A null user makes this throw; the catch logs it and the tap does nothing
                        // more.
                        String sEmployerId = room.getUser().getEmployer_id();
                        if (sEmployerId != null && !sEmployerId.isEmpty()) {
                            Intent intent = new Intent();
                            intent.setClass(activity, CompanyDetailV3Activity.class);
                            intent.putExtra("employer_id", sEmployerId);
                            activity.startActivity(intent);
                        }
                    } catch (Exception e) {
                        ErrorLogger.log(e);
                    }
                }
            });
        }

        /**
         * Deletes one room, removing it at its current index in the list.
         */
        final class DeleteClickListener implements View.OnClickListener {
            final Room room;
            final int position;

            DeleteClickListener(Room room, int position) {
                this.room = room;
                this.position = position;
            }

            @Override
            public void onClick(View view) {
                // ApiRequest is given DeleteCallback, which supplies the request body and handles
                // the reply.
                ApiRequest request = new ApiRequest(activity, new DeleteCallback());
                request.execute();
            }

            final class DeleteCallback implements ApiRequest.ApiCallback {
                @Override
                public void onStart() {
                }

                /**
                 * A failed request leaves the list and the rows unchanged.
                 */
                @Override
                public void onFailure() {
                }

                @Override
                public String buildRequestBody(CandidateApiClient client) {
                    // Uses the room id captured when the row was bound.
                    return client.deleteChatRoom(room.getRoom_id());
                }

                @Override
                public void handleResponse(JSONObject json) {
                    try {
                        // Only status 1 counts as success; any other value returns with no change,
                        // and a missing status key makes getInt throw into the catch.
                        int status = json.getInt("status");
                        if (status != 1) {
                            return;
                        }
                        itemManager.closeAllItems();

                        // The room is looked up again because rows may have moved since bind; -1
                        // means it is already gone, for example when a second tap's response
                        // arrives, and the response is then ignored.
                        int index = rooms.indexOf(room);
                        if (index < 0) {
                            return;
                        }
                        rooms.remove(index);
                        notifyItemRemoved(index);
                        // Rebinds the rows from the removed index onward, so their listeners and
                        // position-based ids match the shifted list.
                        notifyItemRangeChanged(index, rooms.size());
                    } catch (Exception e) {
                        ErrorLogger.log(e);
                    }
                }
            }
        }
    }
}

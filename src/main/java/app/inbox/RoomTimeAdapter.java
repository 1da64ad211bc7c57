package app.inbox;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import adapter.BaseRecyclerAdapter;
import org.json.JSONObject;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.base.ServerRequestTask;
import vn.ca.hope.candidate.chat.ChatActivity;
import vn.ca.hope.candidate.detail.CompanyDetailV3Activity;
import vn.ca.hope.candidate.objects.inbox.Room;

/**
 * Works like RoomListAdapter, but the time shown is computed here from last_message_time as hours
 * and minutes, and deletion goes through ServerRequestTask.
 */
public final class RoomTimeAdapter extends BaseRecyclerAdapter {

    List<Room> rooms;
    BaseActivity activity;
    LayoutInflater inflater;

    public RoomTimeAdapter(BaseActivity activity, List<Room> rooms) {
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
        // rooms must not be null, because unlike RoomListAdapter there is no null check.
        return this.rooms.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
      RoomTimeViewHolder roomViewHolder = (RoomTimeViewHolder) holder;
        try {
            // Parse errors from bind are logged, so one bad room does not stop the rest of the
            // list.
            roomViewHolder.bind(position);
            itemManager.bindView(holder.itemView, position);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RoomTimeViewHolder(inflater.inflate(R.layout.row_room_time, parent, false));
    }

    final class RoomTimeViewHolder extends RecyclerView.ViewHolder {

        ImageView avatar;
        TextView name,lastMessage,time,unreadCount;

        View rowView;
        View deleteView;
        View companyView;

        public RoomTimeViewHolder(View view) {
            super(view);

            this.avatar = (ImageView) view.findViewById(R.id.imgAvatarRoom);
            this.name = (TextView) view.findViewById(R.id.textNameUser);
            this.lastMessage = (TextView) view.findViewById(R.id.textLastMessage);
            this.time = (TextView) view.findViewById(R.id.textTimeLastMessage);
            this.unreadCount = (TextView) view.findViewById(R.id.textTotalUnseenMessage);
            this.rowView = view.findViewById(R.id.rowItemRoom);
            this.deleteView =  view.findViewById(R.id.imgDelete);
            this.companyView =  view.findViewById(R.id.imgCompany);
        }

        public void bind(int position) {
            final Room room = rooms.get(position);

            // The delete and company listeners are attached before any parsing, so they work even
            // if the count or timestamp below is malformed.
            deleteView.setOnClickListener(new RoomDeleteListener(room, position));

            companyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemManager.closeAllItems();
                    try {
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

            // No placeholder is set before loading, so a recycled row can briefly show the
            // previous avatar.
            activity.imageLoader.displayImage(room.getUser().getAvatar(), avatar, activity.imageOptions);

            // Null or non-numeric count text counts as zero, so the rest of the row is still
            // filled.
            int iCountUnreadMessage  = room.getUnreadCount();
            unreadCount.setText(room.getCountNewMessage());
            rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent();
                    i.setClass(activity, ChatActivity.class);
                    i.putExtra("avatar",room.getUser().getAvatar());
                    i.putExtra("name",room.getUser().getName());
                    i.putExtra("sender_id",room.getUser().getUserId());
                    i.putExtra("room",room.getRoom_id());
                    activity.startActivity(i);
                }
            });
            if (iCountUnreadMessage > 0) {
                unreadCount.setVisibility(View.VISIBLE);
                lastMessage.setText(Html.fromHtml("<b>"+TextUtils.htmlEncode(String.valueOf(room.getLast_message()))+"</b>"));
                name.setText(Html.fromHtml("<b>"+TextUtils.htmlEncode(String.valueOf(room.getUser().getName()))+"</b>"));

                // last_message_time is read as milliseconds since the epoch. For example,
                // "3600000" is one hour after it and shows as 01:00 in UTC. Null or non-numeric
                // text throws after the name and message are already set.
                Date date = new Date(Long.parseLong(room.getLast_message_time()));
                // Without a Locale or TimeZone this uses the device defaults. Only the time of day
                // is shown, so messages from different days look alike.
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                String dateString = sdf.format(date);

                // dateString holds only digits and a colon, so it goes into the HTML without
                // escaping.
                time.setText(Html.fromHtml("<b>"+dateString+"</b>"));
            }
            else {
                unreadCount.setVisibility(View.INVISIBLE);
                lastMessage.setText(room.getLast_message());
                name.setText(room.getUser().getName());
                Date date = new Date(Long.parseLong(room.getLast_message_time()));
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                String dateString = sdf.format(date);
                time.setText(dateString);
            }
        }

        /**
         * Removes one room at its current index in the list.
         */
        final class RoomDeleteListener implements View.OnClickListener {
            final Room room;
            final int position;

            RoomDeleteListener(Room room, int position) {
                this.room = room;
                this.position = position;
            }

            @Override
            public void onClick(View view) {
                ServerRequestTask requestTask = new ServerRequestTask(activity, new RoomDeleteCallback());
                requestTask.execute();
            }

            final class RoomDeleteCallback implements ServerRequestTask.RequestCallback {
                @Override
                public void onStart() {
                }

                @Override
                public void onComplete() {
                    try {
                        // The row is removed here with no status check of its own. handleResponse
                        // is where status 1 is accepted. itemManager is closed only after the
                        // adapter has been notified.
                        int index = rooms.indexOf(room);
                        if (index >= 0) {
                            rooms.remove(index);
                            notifyItemRemoved(index);
                            notifyItemRangeChanged(index, rooms.size());
                        }
                        itemManager.closeAllItems();
                    } catch (Exception e) {
                        ErrorLogger.log(e);
                    }
                }

                @Override
                public String buildRequestBody(CandidateApiClient client) {
                    return client.restoreRoom(room.getRoom_id());
                }

                @Override
                public void onFailure() {
                }

                @Override
                public boolean handleResponse(JSONObject responseObject) {
                    try {
                        // Returns true only for status 1. A missing or non-integer status is
                        // logged and returns false.
                        int status = responseObject.getInt("status");
                        if (status != 1) {
                            return false;
                        }

                        return true;
                    } catch (Exception e) {
                        ErrorLogger.log(e);
                    }

                    return false;
                }
            }
        }
    }

}

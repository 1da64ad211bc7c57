/*
 * Renders a conversation's messages in a RecyclerView, picking one of three row kinds per message:
 * sent (a "text" message whose sender id equals the current user id), hello, or received for
 * everything else. getItemViewType decides the kind and onCreateViewHolder inflates the matching
 * layout. onBindViewHolder asks getItemViewType again and casts the holder to the same kind, so
 * all three methods must agree on the codes 0, 1 and 2. The sent and received holders fill their
 * body and time views the same way from the shared message list, and each logs any exception
 * rather than letting it stop the list.
 */
package app.inbox;

import android.content.Context;
import android.text.Html;
import android.text.format.DateFormat;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Date;
import java.util.List;

import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.objects.Message;
import vn.ca.hope.candidate.objects.TextFormats;

public final class MessageListAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference, not copied; getItemCount and every bind read it live, so a caller that
     * changes it must notify the adapter.
     */
    List<Message> messages;
    LayoutInflater inflater;
    /**
     * Compared with each message's sender id to pick out the current user's own text messages.
     */
    String currentUserId;

    public MessageListAdapter(BaseActivity activity, List<Message> messages, String currentUserId) {
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.messages = messages;
        this.currentUserId = currentUserId;
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        // These codes are redeclared locally in three methods; changing a value here without the
        // others makes onBindViewHolder cast a holder to the wrong class.
        int VIEW_TYPE_MESSAGE_SENT = 0; 
        int VIEW_TYPE_MESSAGE_RECEIVED = 1;
        int VIEW_TYPE_MESSAGE_HELLO = 2;

        Message message = messages.get(position);

        try {
            // The sender check applies only to type "text", so a text from anyone else falls
            // through to received. If getType, or getSenderId for a text message, returns null,
            // equals throws, the catch logs it and the row falls back to received.
            if (message.getType().equals("text") && message.getSenderId().equals(currentUserId)) {
                // If the current user is the sender of the message
                return VIEW_TYPE_MESSAGE_SENT;
            } else if (message.getType().equals("hello")) {
                return VIEW_TYPE_MESSAGE_HELLO;
            } else {
                return VIEW_TYPE_MESSAGE_RECEIVED;
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return VIEW_TYPE_MESSAGE_RECEIVED;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        int VIEW_TYPE_MESSAGE_SENT = 0; 
        int VIEW_TYPE_MESSAGE_RECEIVED = 1;

        View view;

        // Any code other than 0 or 1 gets a HelloViewHolder with no layout, which here means code
        // 2.
        if (viewType == VIEW_TYPE_MESSAGE_SENT) {
            view = inflater.inflate(R.layout.item_message_sent, parent, false);
            return new SenderViewHolder(view);
        } else if (viewType == VIEW_TYPE_MESSAGE_RECEIVED) {
            view = inflater.inflate(R.layout.item_message_received, parent, false);
            return new ReceiverViewHolder(view);
        }
        return new HelloViewHolder();
    }
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final int VIEW_TYPE_MESSAGE_SENT = 0; 
        final int VIEW_TYPE_MESSAGE_RECEIVED = 1;
        final int VIEW_TYPE_MESSAGE_HELLO = 2;
        // The type is recomputed from the same message, so it matches the type the holder was
        // created for and the casts below hold; a code not listed binds nothing.
        switch (getItemViewType(position)) {
            case VIEW_TYPE_MESSAGE_SENT:
                ((SenderViewHolder) holder).bind(position);
                break;
            case VIEW_TYPE_MESSAGE_RECEIVED:
                ((ReceiverViewHolder) holder).bind(position);
                break;
            case VIEW_TYPE_MESSAGE_HELLO:
                ((HelloViewHolder) holder).bind(position);
                break;
        }
    }
    final class HelloViewHolder extends RecyclerView.ViewHolder {

        protected HelloViewHolder() {
            // No layout is inflated: the row is a bare View built on the inflater's context.
            super(new View(inflater.getContext()));
        }

        public void bind(int position) {
            try {
                LinkMovementMethod.getInstance();
                // This holder has no message view, so binding always fails here
                throw null;
            } catch (Exception e) {
                ErrorLogger.log(e);
            }

        }
    }

    /*view holder for sent messages*/
    final class SenderViewHolder extends RecyclerView.ViewHolder {
        TextView messageText ;
        TextView timeText;
        public SenderViewHolder(View itemView) {
            super(itemView);
            messageText = (TextView) itemView.findViewById(R.id.text_message_body_sent);
            timeText = (TextView) itemView.findViewById(R.id.text_message_time_sent);
        }

        public void bind(int position) {
            try {
                // LinkMovementMethod makes links in the HTML body respond to taps.
                messageText.setMovementMethod(LinkMovementMethod.getInstance());

                // The stored text goes through TextFormats.rebuildMessage and is then parsed as
                // HTML, so tags in the result are rendered rather than shown as text.
                messageText.setText(Html.fromHtml(TextFormats.rebuildMessage(messages.get(position).getMessage())));
                // Format the stored timestamp into a readable String
                String dateString = "" + DateFormat.format("HH:mm dd-MM-yyyy", new Date(messages.get(position).getCreated()));
                timeText.setText(dateString);
            } catch (Exception e) {
                // On any exception the remaining steps are skipped, so a recycled row keeps
                // whatever its views showed before.
                ErrorLogger.log(e);
            }

        }
    }
    /*view holder for received messages*/
    final class ReceiverViewHolder extends RecyclerView.ViewHolder {
        TextView messageText, timeText;

        public ReceiverViewHolder(View itemView) {
            super(itemView);

            messageText = (TextView) itemView.findViewById(R.id.text_message_body);
            timeText = (TextView) itemView.findViewById(R.id.text_message_time);
        }

        /**
         * Same steps as the sent row, applied to the received layout's view ids.
         */
        public void bind(int position) {
            try {
                messageText.setMovementMethod(LinkMovementMethod.getInstance());

                messageText.setText(Html.fromHtml(TextFormats.rebuildMessage(messages.get(position).getMessage())));
                // Format the stored timestamp into a readable String
                String dateString = "" + DateFormat.format("HH:mm dd-MM-yyyy", new Date(messages.get(position).getCreated()));
                timeText.setText(dateString);
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        }
    }
}

/*
 * Shows comment replies as rows with an avatar loaded by Glide, the author's name, the reply text
 * and its updated time as given. The context Glide needs is taken from the parent when a row is
 * created. Binding therefore relies on onCreateViewHolder having run first, which RecyclerView
 * does before binding any holder.
 */
package app.candidate.adapters;

import com.bumptech.glide.Glide;
import app.profile.fragments.AppEventUtils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import vn.ca.hope.candidate.R;
import de.hdodenhof.circleimageview.CircleImageView;
import vn.ca.hope.candidate.objects.cmt.Reply;

public final class ReplyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Reply> replies;
    /**
     * Set in onCreateViewHolder; null until the first row is created.
     */
    private Context context;

    public ReplyAdapter(List<Reply> replies) {
        this.replies = replies;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = AppEventUtils.inflateView(parent, R.layout.cmt_reply_item, parent, false);
        this.context = parent.getContext();
        return new ReplyViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ReplyViewHolder holder = (ReplyViewHolder) viewHolder;

        Reply reply = replies.get(holder.getAbsoluteAdapterPosition());

        // Glide's into replaces any earlier request on the same view, so a recycled row does not
        // end up with the previous reply's avatar.
        Glide.with(this.context).load(reply.getAvatar())
                .into(holder.avatar);

        holder.nameView.setText(reply.getUser_name());
        holder.contentView.setText(reply.getContent());
        holder.dateView.setText(reply.getUpdated());
    }

    @Override
    public final int getItemCount() {
        // A null reply list shows as an empty list instead of failing.
        return replies == null ? 0 : replies.size();
    }


    final class ReplyViewHolder extends RecyclerView.ViewHolder {

        CircleImageView avatar;
        TextView nameView, contentView, dateView;

        public ReplyViewHolder(View itemView) {
            super(itemView);

            this.avatar = itemView.findViewById(R.id.avatar);
            this.nameView = itemView.findViewById(R.id.user_name);
            this.contentView = itemView.findViewById(R.id.content);
            this.dateView = itemView.findViewById(R.id.datetime);
        }
    }
}

/*
 * Binds a list of Comment objects into cmt_item rows, each showing avatar, user name, text, update
 * time and a nested list of replies built with ReplyAdapter. onCreateViewHolder inflates the row
 * and records the parent's Context, which onBindViewHolder then uses for Glide and for the nested
 * layout manager. Binding therefore relies on RecyclerView creating a holder before binding it.
 * Tapping a row's reply area passes the comment's id and user name to the listener, cast to
 * JobDetailFragment.
 */
package app.candidate.adapters;

import com.bumptech.glide.Glide;
import app.company.detail.JobDetailFragment;
import app.profile.fragments.AppEventUtils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import de.hdodenhof.circleimageview.CircleImageView;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.objects.cmt.Comment;

public final class CommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Set in onCreateViewHolder, not in the constructor, so it stays null until the first row is
     * created.
     */
    private Context context;
    /**
     * May be null; getItemCount then reports zero rows.
     */
    private List<Comment> comments;
    private CommentClickListener listener;

    /**
     * Declares no methods; the click handler casts the stored listener to JobDetailFragment to
     * reach showReplyTo.
     */
    public interface CommentClickListener {
    }

    final class CommentViewHolder extends RecyclerView.ViewHolder {
        CircleImageView avatar;
        TextView content;
        View divider;
        RecyclerView replyList;
        LinearLayout replyLayout;
        TextView updated;
        TextView userName;

        public CommentViewHolder(View view) {
            super(view);
            this.avatar = (CircleImageView) view.findViewById(R.id.cmt_avatar);
            this.userName = (TextView) view.findViewById(R.id.cmt_user_name);
            this.content = (TextView) view.findViewById(R.id.cmt_content);
            // Kept only in a local, so onBindViewHolder never writes to the id view.
            TextView id = (TextView) view.findViewById(R.id.cmt_id);
            this.updated = (TextView) view.findViewById(R.id.cmt_updated);
            this.replyList = (RecyclerView) view.findViewById(R.id.recycler_reply);
            this.divider = view.findViewById(R.id.divider_cmt);
            this.replyLayout = (LinearLayout) view.findViewById(R.id.layout_reply);
        }
    }

    public CommentAdapter(List<Comment> list, CommentClickListener commentClickListener) {
        this.comments = list;
        this.listener = commentClickListener;
    }

    @Override
    public int getItemCount() {
        List<Comment> list = this.comments;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        final CommentViewHolder commentViewHolder = (CommentViewHolder) viewHolder;
        // Picks the comment by the holder's absolute adapter position rather than by the index i
        // passed in.
        final Comment comment = this.comments.get(commentViewHolder.getAbsoluteAdapterPosition());
        (!TextUtils.isEmpty(comment.getAvatar()) ? Glide.with(this.context).load(comment.getAvatar()) : Glide.with(this.context).load(Integer.valueOf(R.drawable.ic_avatar_default))).into(commentViewHolder.avatar);
        commentViewHolder.userName.setText(comment.getUser_name());
        commentViewHolder.content.setText(comment.getContent());
        commentViewHolder.updated.setText(comment.getUpdated());
        // A null or empty reply list sets the nested adapter to null, which clears replies a
        // recycled row showed for another comment. Otherwise each bind attaches a new vertical
        // layout manager and a new ReplyAdapter.
        if (comment.getReply() != null && comment.getReply().size() > 0) {
            commentViewHolder.replyList.setLayoutManager(new LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false));
            commentViewHolder.replyList.setAdapter(new ReplyAdapter(comment.getReply()));
        } else {
            commentViewHolder.replyList.setAdapter(null);
        }
        // The listener captures this bind's comment, so a tap reports whichever comment was last
        // bound to the row.
        commentViewHolder.replyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ((JobDetailFragment) CommentAdapter.this.listener).showReplyTo(comment.getId(), comment.getUser_name());
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflateView = AppEventUtils.inflateView(viewGroup, R.layout.cmt_item, viewGroup, false);
        this.context = viewGroup.getContext();
        return new CommentViewHolder(inflateView);
    }
}

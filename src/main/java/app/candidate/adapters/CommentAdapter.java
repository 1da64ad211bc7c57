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
import vn.ca.hope.candidate.objects.cmt.Comment;

/**
 * context stays null until onCreateViewHolder runs. Binding depends on that ordering for image
 * loading.
 */
public final class CommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * A null list shows zero rows. onBindViewHolder reads this list directly, which works because
     * it is only called for counted positions.
     */
    private List<Comment> comments;
    private CommentClickListener listener;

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

        /**
         * The layout must contain every ID looked up here with the matching view type, or the cast
         * throws ClassCastException.
         */
        public CommentViewHolder(View view) {
            super(view);
            this.avatar = (CircleImageView) view.findViewById(2131362203);
            this.userName = (TextView) view.findViewById(2131362206);
            this.content = (TextView) view.findViewById(2131362205);
            TextView id = (TextView) view.findViewById(2131362201);
            this.updated = (TextView) view.findViewById(2131362207);
            this.replyList = (RecyclerView) view.findViewById(2131363934);
            this.divider = view.findViewById(2131362842);
            this.replyLayout = (LinearLayout) view.findViewById(2131363050);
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
        // Takes the holder's current adapter position rather than the position argument.
        final Comment comment = this.comments.get(commentViewHolder.getAbsoluteAdapterPosition());
        (!TextUtils.isEmpty(comment.getAvatar()) ? Glide.with(this.context).load(comment.getAvatar()) : Glide.with(this.context).load(Integer.valueOf(2131230833))).into(commentViewHolder.avatar);
        commentViewHolder.userName.setText(comment.getUser_name());
        commentViewHolder.content.setText(comment.getContent());
        commentViewHolder.updated.setText(comment.getUpdated());
        // The reply list gets a layout manager and adapter only when the comment has at least one
        // reply.
        if (comment.getReply() != null && comment.getReply().size() > 0) {
            commentViewHolder.replyList.setLayoutManager(new LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false));
            commentViewHolder.replyList.setAdapter(new ReplyAdapter(comment.getReply()));
        } else {
            commentViewHolder.replyList.setAdapter(null);
        }
        // A new listener is set on every bind, so a recycled row acts on the comment bound most
        // recently.
        commentViewHolder.replyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ((JobDetailFragment) CommentAdapter.this.listener).showReplyTo(comment.getId(), comment.getUser_name());
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Also captures the parent's context for later binds before the holder is returned.
        View inflateView = AppEventUtils.inflateView(viewGroup, 2131558526, viewGroup, false);
        this.context = viewGroup.getContext();
        return new CommentViewHolder(inflateView);
    }
}

package app.jobs.list;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import adapter.BaseRecyclerAdapter;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.base.ErrorLogger;
import de.hdodenhof.circleimageview.CircleImageView;
import vn.ca.hope.candidate.objects.Notification;

/**
 * Notification list. Unread entries (status 0) and read entries get different row backgrounds.
 */
public final class NotificationAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {
	BaseActivity activity;
	LayoutInflater inflater;
	List<Notification> notifications;

	public NotificationAdapter(BaseActivity activity, List<Notification> notifications) {
		super();
		this.activity = activity;
		this.notifications = notifications;
		this.inflater = (LayoutInflater)activity.getSystemService("layout_inflater");
	}

   @Override
   public final int getSwipeLayoutId() {
      return R.id.notification_swipe;
   }

    /**
     * Works from the holder's current adapter position rather than a passed-in one. The row is
     * registered with the item manager before the null check, so this happens even when there is
     * no list.
     */
    public final void bindNotification(NotificationViewHolder holder) {
        try {
            itemManager.bindView(holder.itemView, holder.getAbsoluteAdapterPosition());
            if (this.notifications == null) {
                return;
            }

            Notification notification = this.notifications.get(holder.getAbsoluteAdapterPosition());
            this.activity.imageLoader.displayImage(notification.getIcon(), holder.avatar, this.activity.displayOptions);
            // A null or empty action icon hides the icon view instead of loading an image.
            if (notification.getAction_icon() != null && !notification.getAction_icon().equals("")) {
                this.activity.imageLoader.displayImage(notification.getAction_icon(), holder.actionIcon, this.activity.imageOptions);
            } else {
                holder.actionIcon.setVisibility(View.GONE);
            }

            // The content is parsed as HTML, so its markup is shown as styled text.
            holder.contentText.setText(Html.fromHtml(notification.getContent()));
            holder.dateText.setText(notification.getFormated_date());
            holder.clickArea.setOnClickListener(new NotificationClickListener(this, notification, holder));
            // Status 0 means unread. Any other value gets the read background, the same one the
            // click listener sets.
            if (notification.getStatus() == 0) {
                holder.itemView.setBackgroundResource(R.drawable.notification_unread_bg);
            } else {
                holder.itemView.setBackgroundResource(R.drawable.notification_read_bg);
            }

            holder.deleteButton.setOnClickListener(new NotificationDeleteListener(this, notification, holder));
        } catch (Exception e) {
            ErrorLogger.log(e);
        }

    }

	@Override
	public int getItemCount() {
		// A null list counts as empty instead of throwing.
		return this.notifications == null?0:this.notifications.size();
	}

	@Override
	public long getItemId(int position) {
		return (long)position;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
      // Errors here, including a holder of another type failing the cast, are dropped.
      try {
         this.bindNotification((NotificationAdapter.NotificationViewHolder)viewHolder);
      } catch (Exception e) {
      }

   }

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = this.inflater.inflate(R.layout.item_notification, parent, false);
		return new NotificationAdapter.NotificationViewHolder(view);
	}

	final class NotificationViewHolder extends RecyclerView.ViewHolder {
		CircleImageView avatar;
		TextView contentText;
		TextView dateText;
		View clickArea;
		ImageView actionIcon;
		View deleteButton;

		public NotificationViewHolder(View view) {
			super(view);
			this.avatar = (CircleImageView)view.findViewById(R.id.notification_avatar);
			this.contentText = (TextView)view.findViewById(R.id.notification_content);
			this.dateText = (TextView)view.findViewById(R.id.notification_date);
			this.clickArea = view.findViewById(R.id.notification_item);
			this.deleteButton = view.findViewById(R.id.notification_delete);
			this.actionIcon = (ImageView)view.findViewById(R.id.notification_action_icon);
		}
	}
}

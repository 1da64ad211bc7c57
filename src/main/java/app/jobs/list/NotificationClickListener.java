/*
 * Handles a tap on a notification row in three steps: it reports the notification as read to the
 * server on a background thread, opens its target, and marks the row read locally. The two outer
 * try blocks are independent, so the row is still marked read even if starting the activity
 * throws.
 */
package app.jobs.list;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.home.activities.WebActivity;
import vn.ca.hope.candidate.objects.Notification;

final class NotificationClickListener implements View.OnClickListener {
	final NotificationAdapter adapter;
	final NotificationAdapter.NotificationViewHolder holder;
	final Notification notification;

	NotificationClickListener(NotificationAdapter adapter, Notification notification, NotificationAdapter.NotificationViewHolder holder) {
		this.adapter = adapter;
		this.notification = notification;
		this.holder = holder;
	}

	@Override
	public final void onClick(View view) {
      try {
         // The network call runs on its own thread and its errors are ignored, so navigation does
         // not wait for it.
         new Thread(new Runnable() {
            @Override
            public final void run() {
               try {
                  CandidateApiClient client = new CandidateApiClient(NotificationClickListener.this.adapter.activity);
                  client.readCampaignNotification(NotificationClickListener.this.notification.getId());
               } catch (Exception e) {
               }

            }
         }).start();
         String url = this.adapter.notifications.get(this.holder.getAbsoluteAdapterPosition()).getUrl();
         Intent intent = new Intent();
         // Web links open inside WebActivity through the "url" extra. Any other string is parsed
         // as a URI for an implicit intent, flagged with "from_notification".
         if (url.startsWith("http")) {
            intent.setClass(this.adapter.activity, WebActivity.class);
            intent.putExtra("url", url);
         } else {
            intent.setData(Uri.parse(url));
            intent.putExtra("from_notification", true);
         }

         this.adapter.activity.startActivity(intent);
      } catch (Exception e) {
         ErrorLogger.log(e);
      }

      try {
         this.holder.itemView.setBackgroundResource(R.drawable.notification_read_bg);
         Notification readNotification = this.notification;
         readNotification.setStatus(1);
         // Status 1 is set on the stored object and written back at the holder's current position,
         // so a later rebind sees the updated status.
         this.adapter.notifications.set(this.holder.getAbsoluteAdapterPosition(), readNotification);
      } catch (Exception e) {
      }

   } 
}

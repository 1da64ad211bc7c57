/*
 * Deletes a notification on the server when its delete control is tapped, then removes its row. A
 * ServerRequestTask drives the request through the callback. buildRequestBody supplies the delete
 * call for this notification's id, and handleResponse judges success from the JSON status.
 * onFailure shows a short toast, while onComplete updates the adapter's list and swipe state.
 */
package app.jobs.list;

import android.view.View;
import android.widget.Toast;

import org.json.JSONObject;

import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ServerRequestTask;
import vn.ca.hope.candidate.objects.Notification;

final class NotificationDeleteListener implements View.OnClickListener {
	final NotificationAdapter adapter;
	final NotificationAdapter.NotificationViewHolder holder;
	final Notification notification;

	NotificationDeleteListener(NotificationAdapter adapter, Notification notification, NotificationAdapter.NotificationViewHolder holder) {
		this.adapter = adapter;
		this.notification = notification;
		this.holder = holder;
	}

	@Override
	public final void onClick(View view) {
      try {
         (new ServerRequestTask(this.adapter.activity, new ServerRequestTask.RequestCallback() {
            @Override
            public final boolean handleResponse(JSONObject response) {
               boolean success = false;

               try {
                  // Success requires "status" to be the integer 1. A missing or non-numeric field
                  // throws, and the catch leaves the result false.
                  if (response.getInt("status") == 1) {
                     success = true;
                  }
               } catch (Exception e) {
               }

               return success;
            }

            @Override
            public final void onStart() {
            }

            @Override
            public final String buildRequestBody(CandidateApiClient client) {
               return client.deleteNotification(NotificationDeleteListener.this.notification.getId());
            }

            @Override
            public final void onFailure() {
               try {
                  Toast.makeText(NotificationDeleteListener.this.adapter.activity, "X\u00f3a kh\u00f4ng th\u00e0nh c\u00f4ng.", Toast.LENGTH_SHORT).show();
               } catch (Exception e) {
               }

            }

            @Override
            public final void onComplete() {
               try {
                  // Any open swiped rows are closed before the list shifts.
                  NotificationDeleteListener.this.adapter.itemManager.closeAllItems();
                  // The position is read once, before removal, and reused for both notify calls.
                  int position = NotificationDeleteListener.this.holder.getAbsoluteAdapterPosition();
                  NotificationDeleteListener.this.adapter.notifications.remove(position);
                  NotificationDeleteListener.this.adapter.notifyItemRemoved(position);
                  // Rows from the removed position on are rebound. For example, removing position
                  // 3 from 10 items leaves 9, so count is 6 and positions 3 to 8 are rebound.
                  int count = NotificationDeleteListener.this.adapter.notifications.size() - position;
                  NotificationDeleteListener.this.adapter.notifyItemRangeChanged(position, count);
               } catch (Exception e) {
               }

            }
         })).execute();
      } catch (Exception e) {
      }

   } 
}

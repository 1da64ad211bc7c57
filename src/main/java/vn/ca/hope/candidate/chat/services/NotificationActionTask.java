/*
 * Reports a notification tap to the server on a background thread. It sends the notification id
 * and the intent's action (no_action, open_url or close, as set by showNotification) through
 * markNotificationRead. Intents with an empty action are skipped, and any exception is swallowed.
 */
package vn.ca.hope.candidate.chat.services;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import vn.ca.hope.candidate.base.CandidateApiClient;

final class NotificationActionTask implements Runnable {
    final Intent intent;
    final Context context;
    final String notificationId;

    NotificationActionTask(Intent intent, Context context, String notificationId) {
        this.intent = intent;
        this.context = context;
        this.notificationId = notificationId;
    }

    @Override
    public void run() {
        try {
            if (!TextUtils.isEmpty(intent.getAction())) {
                new CandidateApiClient(context).markNotificationRead(notificationId, intent.getAction());
                intent.getAction();
            }
        } catch (Exception ignore) {
        }
    }

}

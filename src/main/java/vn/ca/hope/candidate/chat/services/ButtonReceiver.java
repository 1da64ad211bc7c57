/*
 * Handles taps on notifications built by showNotification: the content tap and its open_url and
 * close buttons. It cancels the tapped notification and reports the tap on a separate thread. When
 * the intent carries a URI, it opens the home screen and then a view of that URI.
 */
package vn.ca.hope.candidate.chat.services;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import vn.ca.hope.candidate.home.HomeActivity;

public class ButtonReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Uri data;
        // The notification id is carried in the intent's package field
        String notificationId = intent.getPackage();

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        try {
            // parseInt throws on a null or non-numeric id; the exception is swallowed and the
            // notification is left in place.
            notificationManager.cancel(Integer.parseInt(notificationId));
        } catch (Exception ignore) {
        }

        // Reporting runs on its own thread, so onReceive does not wait for it.
        new Thread(new NotificationActionTask(intent, context, notificationId)).start();
        // Only intents with data get here: the content tap when a link was given, and open_url
        // buttons; close intents carry no data.
        if ((data = intent.getData()) != null) {
            Intent homeIntent = new Intent(context, HomeActivity.class);
            homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Home is started first so the view activity started next opens on top of it.
            context.startActivity(homeIntent);

            intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(data);
            context.startActivity(intent);
        }
    }
}

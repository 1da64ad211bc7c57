/*
 * Stand-in for the AdBrix SDK's push receiver (com.igaworks.v2.core.push.notification.AbxPushReceiver),
 * which is not served. The SDK's PushManager only names it as the target of the FCM data it
 * forwards; this stand-in receives the broadcast and shows nothing.
 */
package com.igaworks.v2.core.push.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AbxPushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}

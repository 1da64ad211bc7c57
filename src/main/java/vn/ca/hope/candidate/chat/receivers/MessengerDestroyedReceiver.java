/*
 * Broadcast receiver whose onReceive takes no action on any intent it receives.
 */
package vn.ca.hope.candidate.chat.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MessengerDestroyedReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

    }
}

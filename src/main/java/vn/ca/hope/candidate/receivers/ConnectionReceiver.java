package vn.ca.hope.candidate.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

/**
 * getActiveNetworkInfo returns null when no network is active.
 */
public class ConnectionReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        ConnectivityManager cm =
                (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // The active network is queried but its state is not used.
        cm.getActiveNetworkInfo();
    }
}

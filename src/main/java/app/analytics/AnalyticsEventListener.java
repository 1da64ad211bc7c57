/*
 * Receives messages from the event source and routes each named event to one of two receivers by
 * its "_o" parameter.
 */
package app.analytics;

import android.os.Bundle;

import connector.EventSource;

import java.util.Locale;

import reporting.EventReceiver;

final class AnalyticsEventListener implements EventSource.Listener {
    
    private EventReceiver defaultListener;
    private EventReceiver crashListener;
    
    public final void setDefaultListener(final EventReceiver defaultListener) {
        this.defaultListener = defaultListener;
    }
    
    public final void setCrashListener(final EventReceiver crashListener) {
        this.crashListener = crashListener;
    }
    
    @Override
    public final void onMessage(final int n, final Bundle bundle) {
        String.format(Locale.US, "Analytics listener received message. ID: %d, Extras: %s", n, bundle);
        final String string = bundle.getString("name");
        if (string != null) {
            android.os.Bundle bundle2;
            // A missing params bundle becomes an empty one, so the event still goes to the default
            // receiver.
            if ((bundle2 = bundle.getBundle("params")) == null) {
                bundle2 = new android.os.Bundle();
            }
            EventReceiver receiver;
            if (!"clx".equals(bundle2.getString("_o"))) {
                receiver = this.defaultListener;
            }
            else {
                receiver = this.crashListener;
            }
            // Receivers are set only after the bridge registers this listener, so messages
            // arriving in between are dropped here.
            if (receiver != null) {
                receiver.onEvent(string, bundle2);
            }
        }
    }
}

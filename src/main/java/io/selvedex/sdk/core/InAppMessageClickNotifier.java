/*
 * A process-wide singleton, reached through Holder, that logs each in-app message click and passes
 * it to at most one Listener.
 */
package io.selvedex.sdk.core;

import io.selvedex.sdk.component.AbxLog;

/**
 * Tells the app's listener of a click in an in-app message.
 */
public class InAppMessageClickNotifier {
    public interface Listener {
        void onClick(String actionId, String actionType, String actionArg, boolean isClosed);
    }

    public static class Holder {
        public static final InAppMessageClickNotifier INSTANCE = new InAppMessageClickNotifier();
    }

    public volatile Listener listener;

    public void notifyClick(String actionId, String actionType, String actionArg, boolean isClosed) {
        AbxLog.d("in-app message click: " + actionId + " " + actionType, true);
        // Reads the volatile field once, so a listener cleared by another thread is never called
        // as null.
        Listener l = listener;
        if (l != null) l.onClick(actionId, actionType, actionArg, isClosed);
    }
}

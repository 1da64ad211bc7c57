/*
 * Pairs a notification event id with its notification time, which is taken as milliseconds since
 * the epoch and kept as a Date; toString prints both for logging.
 */
package io.selvedex.sdk.notification;

import java.util.Date;

public class PushEvent {
    @Override public String toString() {
        return "PushEvent{" +
                "eventId=" + eventId +
                ", notificationTime=" + notificationTime +
                '}';
    }

    public int eventId;
    public Date notificationTime;
    public PushEvent(int eventId, long notificationTime) {
        this.eventId = eventId;
        this.notificationTime = new Date(notificationTime);
    }
}

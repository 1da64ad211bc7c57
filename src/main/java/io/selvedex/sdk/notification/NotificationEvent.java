package io.selvedex.sdk.notification;

/**
 * What every local push notification has: when (seconds from now), its id, texts and link.
 */
public abstract class NotificationEvent {
    public long second;
    public int eventId;
    public String title = "";
    public String contentText = "";
    public String summaryText = "";
    public String bigContentTitle = "";
    public String deepLinkUri = "";
}

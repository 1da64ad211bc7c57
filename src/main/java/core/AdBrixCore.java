package core;

import android.content.Context;

/**
 * The SDK's public facade: the app initializes and starts the SDK through it, and the SDK's own
 * classes reach back to it for the stopped flag, an invalid app key and opening an in-app message.
 */
public final class AdBrixCore {
    private static Context context;
    private static String appKey;
    private static String secretKey;
    private static boolean started;
    private static boolean stopped;

    private AdBrixCore() {
    }

    public static void initialize(Context context, String appKey, String secretKey) {
        AdBrixCore.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        AdBrixCore.appKey = appKey;
        AdBrixCore.secretKey = secretKey;
    }

    public static void initialize() {
    }

    public static void start() {
        if (context != null && !stopped) {
            started = true;
        }
    }

    public static boolean isSdkStopped() {
        return stopped;
    }

    public static void handleInvalidAppKey() {
        stopped = true;
        started = false;
    }

    public static void openInAppMessage(String campaignId) {
    }

    public interface CompletionCallback {
        void complete();
    }

    public interface LocalPushClickListener {
        void onClickNotification();
    }

    public interface PushOpenListener {
    }

    public enum NotificationColor {
        WHITE, BLACK, RED, GREEN, BLUE, YELLOW
    }

    public static class BigPictureProperties {
    }

    public static class BigTextProperties {
    }
}

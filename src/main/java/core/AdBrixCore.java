package core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import io.selvedex.sdk.controller.PushManager;
import io.selvedex.sdk.controller.SdkController;

/**
 * The attribution SDK's public facade. initialize(context, appKey, secretKey) makes the SDK for
 * the application (PushManager, which sets up the SDK's parts and queues its initialization);
 * initialize() runs that initialization again with the same keys; start() begins a session,
 * whose events the SDK queues and sends to its event server. Each activity's resume and pause
 * reach the SDK (PushManager.onResume/onPause), which starts and ends the sessions. The SDK's own
 * classes reach back here for the stopped state, an invalid app key and opening an in-app message.
 */
public final class AdBrixCore {
    private static PushManager sdk;
    private static String appKey;
    private static String secretKey;

    private AdBrixCore() {
    }

    public static synchronized void initialize(Context context, String appKey, String secretKey) {
        Context application = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        AdBrixCore.appKey = appKey;
        AdBrixCore.secretKey = secretKey;
        if (sdk == null || sdk.context != application) {
            sdk = new PushManager(application, appKey, secretKey, null);
            if (application instanceof Application) {
                ((Application) application).registerActivityLifecycleCallbacks(new SessionCallbacks());
            }
        }
    }

    public static synchronized void initialize() {
        if (sdk != null) {
            ((SdkController) sdk.controller).initialize(sdk.context, appKey, secretKey);
        }
    }

    public static synchronized void start() {
        if (sdk != null) {
            ((SdkController) sdk.controller).onActivityResume(null);
        }
    }

    private static synchronized PushManager getSdk() {
        return sdk;
    }

    public static boolean isSdkStopped() {
        PushManager s = getSdk();
        return s != null && s.isSdkStopped();
    }

    public static void handleInvalidAppKey() {
        PushManager s = getSdk();
        if (s != null) s.disableSdk("Invalid app key");
    }

    public static void openInAppMessage(String campaignId) {
        PushManager s = getSdk();
        if (s != null) {
            ((SdkController) s.controller).dispatch(SdkController.Command.OPEN_IN_APP_MESSAGE, campaignId, null);
        }
    }

    /** Hands each activity's resume and pause to the SDK of the moment. */
    private static final class SessionCallbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityResumed(Activity activity) {
            PushManager s = getSdk();
            if (s != null) s.onResume(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            PushManager s = getSdk();
            if (s != null) s.onPause(activity);
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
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

/*
 * Turns the SDK's stored flags into answers: a sync state, whether GDPR forget-me is set and
 * synced, whether the server paused or stopped the SDK, and whether the app's process is in the
 * foreground. Every method is static and only reads the DataRegistry, so callers can ask at any
 * time. The long flags count as set only at exactly 1.
 */
package io.selvedex.sdk.helper;

import android.app.ActivityManager;
import android.content.Context;

import io.selvedex.sdk.component.AbxLog;
import io.selvedex.sdk.data.DataRegistry;
import io.selvedex.sdk.dataunit.DataKey;
import io.selvedex.sdk.domain.model.SdkSyncState;

import java.util.List;

import sdkstate.SdkFlags;

/**
 * Reads the SDK's state flags from the registry. Stopped with the server told is DELETE_SYNCED,
 * stopped without is DELETE_NOT_SYNCED; running again while a restart did not reach the server is
 * INIT_RESTART_NOT_SYNCED.
 */
public class StateHelper {
    public static SdkSyncState getSyncState(DataRegistry registry) {
        boolean stopped = registry.getBoolean(DataKey.BOOLEAN_IS_SDK_STOPPED, false);
        boolean serverSync = registry.getBoolean(DataKey.BOOLEAN_IS_SDK_STOPPED_SERVER_SYNC, false);
        // The server-sync flag means different things in each branch: stopped=true with false
        // gives DELETE_NOT_SYNCED, and stopped=false with true gives INIT_RESTART_NOT_SYNCED.
        if (stopped) {
            return serverSync ? SdkSyncState.DELETE_SYNCED : SdkSyncState.DELETE_NOT_SYNCED;
        }
        return serverSync ? SdkSyncState.INIT_RESTART_NOT_SYNCED : SdkSyncState.NORMAL;
    }

    public static void updateSyncState(DataRegistry registry) {
        // Only logs the derived state; nothing is written back to the registry.
        AbxLog.d("sync state: " + getSyncState(registry), true);
    }

    /** Runs onForgetMe when forget-me is set. */
    public static boolean isGdprForgetMe(DataRegistry registry, Runnable onForgetMe) {
        boolean forgetMe = registry.getLong(DataKey.LONG_GDPR_FORGETME, 0L) == 1L;
        if (forgetMe) onForgetMe.run();
        return forgetMe;
    }

    public static boolean isGdprForgetMeSynced(DataRegistry registry) {
        return registry.getLong(DataKey.LONG_GDPR_FORGETME_SERVER_SYNC, 0L) == 1L;
    }

    public static boolean isSelvedexPause(DataRegistry registry) {
        return registry.getLong(DataKey.LONG_S3_CONFIG_SELVEDEX_PAUSE, 0L) == 1L;
    }

    public static boolean isSelvedexAllStop(DataRegistry registry) {
        return registry.getLong(DataKey.LONG_S3_CONFIG_SELVEDEX_ALL_STOP, 0L) == 1L;
    }

    /** STOPPED: stopped by a delete, forgotten, paused or all-stopped. */
    public static boolean isFlagSet(DataRegistry registry, SdkFlags flag) {
        // The no-op Runnable lets this read the forget-me flag without running any forget-me
        // action.
        return registry.getBoolean(DataKey.BOOLEAN_IS_SDK_STOPPED, false)
                || isGdprForgetMe(registry, () -> {})
                || isSelvedexPause(registry)
                || isSelvedexAllStop(registry);
    }

    public static boolean isAppInForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) return false;
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) return false;
        for (ActivityManager.RunningAppProcessInfo p : processes) {
            // Only a process named exactly like the package counts, so a secondary process such as
            // "pkg:remote" never makes this true.
            if (p.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && context.getPackageName().equals(p.processName)) {
                return true;
            }
        }
        return false;
    }
}

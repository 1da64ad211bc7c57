/*
 * Feature-check callback that, once crash reporting is confirmed enabled, turns on the shared
 * CrashHandler and, when the CrashShield feature is also enabled, both crash-shield components.
 */
package app.crashreport;

import com.facebook.internal.FeatureManager;

import crash.CrashHandler;
import guard.CrashGuard;

final class CrashReportHandler implements FeatureManager.Callback {
    public static final CrashReportHandler instance = new CrashReportHandler();

    @Override
    public final void onCompleted(boolean enabled) {
        if (enabled) {
            CrashHandler ec = CrashHandler.instance;
            ec.enable();
            // CrashShield is only queried once crash reporting itself has been reported enabled.
            if (FeatureManager.isEnabled(FeatureManager.Feature.CrashShield)) {
                CrashShieldHandler.enable();
                CrashGuard.enable();
            }
            if (FeatureManager.isEnabled(FeatureManager.Feature.ThreadCheck)) { }
        }
    }
}

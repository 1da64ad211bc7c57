/*
 * Feature-check callback that turns on ANR reporting through AnrReporter only when the check
 * reports the feature enabled.
 */
package app.crashreport;

import com.facebook.internal.FeatureManager;

import anr.AnrReporter;

final class AnrReportHandler implements FeatureManager.Callback {
    public static final AnrReportHandler instance = new AnrReportHandler();

    @Override
    public final void onCompleted(boolean enabled) {
        if (enabled) {
            AnrReporter.enable();
        }
    }
}

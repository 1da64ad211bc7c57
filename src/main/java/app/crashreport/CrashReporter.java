/*
 * Entry point that, when SDK reporting is enabled, asks FeatureManager to check the crash, error
 * and ANR report features, each reporting its result to its own singleton handler.
 */
package app.crashreport;

import com.facebook.internal.FeatureManager;

import sdk.AppContext;
import sdk.SdkSettings;

public final class CrashReporter {

    public static final void setup() {
        boolean sdkFlag = AppContext.sdkFlag;
        // Returning here queues no feature checks, so none of the three handlers runs.
        if (!SdkSettings.isReportingEnabled()) return;
        FeatureManager.checkFeature(FeatureManager.Feature.CrashReport, CrashReportHandler.instance);
        FeatureManager.checkFeature(FeatureManager.Feature.ErrorReport, ErrorReportHandler.instance);
        FeatureManager.checkFeature(FeatureManager.Feature.AnrReport, AnrReportHandler.instance);
    }
}

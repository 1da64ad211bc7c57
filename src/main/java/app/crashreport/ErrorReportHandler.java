/*
 * Feature-check callback that turns on ErrorReporter only when the check reports the error report
 * feature enabled.
 */
package app.crashreport;

import com.facebook.internal.FeatureManager;

import errors.ErrorReporter;

final class ErrorReportHandler implements FeatureManager.Callback {
    public static final ErrorReportHandler instance = new ErrorReportHandler();

    @Override
    public final void onCompleted(boolean enabled) {
        if (enabled) {
            ErrorReporter.enable();
        }
    }
}

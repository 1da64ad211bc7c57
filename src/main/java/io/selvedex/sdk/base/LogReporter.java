package io.selvedex.sdk.base;

import io.selvedex.sdk.component.AbxLog;
import io.selvedex.sdk.core.ErrorReporter;

/**
 * Writes the SDK's internal errors to the log.
 */
public class LogReporter implements ErrorReporter {
    @Override
    public void log(String message) {
        AbxLog.w(message, true);
    }

    @Override
    public void d(String message) {
        AbxLog.d(message, true);
    }
}

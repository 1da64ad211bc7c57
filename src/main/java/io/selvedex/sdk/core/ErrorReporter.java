package io.selvedex.sdk.core;

/**
 * Receives the SDK's internal errors.
 */
public interface ErrorReporter {
    void log(String message);

    void d(String message);
}

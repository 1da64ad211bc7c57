package io.selvedex.sdk.exception;

/**
 * A command reached the SDK before it was initialized; the controller retries it afterwards.
 */
public class NotInitializedException extends RuntimeException {
    public NotInitializedException(String command) {
        super(command + " before initialize");
    }
}

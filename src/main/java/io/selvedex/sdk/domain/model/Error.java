/*
 * An Error result holds the throwable behind a failure. It is built either from a throwable or
 * from a message wrapped in a plain Exception.
 */
package io.selvedex.sdk.domain.model;

public class Error<T> extends Result<T> {
    public final Throwable error;

    public Error(Throwable error) {
        this.error = error;
    }

    public static <T> Error<T> of(String message) {
        return new Error<>(new Exception(message));
    }

    public static <T> Error<T> of(Throwable error) {
        return new Error<>(error);
    }

    @Override
    public boolean isSucceeded() {
        return false;
    }

    @Override
    public String toString() {
        // Shows only the message, so a throwable without one prints as "Error(null)"; a null error
        // throws NullPointerException here.
        return "Error(" + error.getMessage() + ")";
    }
}

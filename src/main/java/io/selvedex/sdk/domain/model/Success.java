/*
 * A Success result carries its value; empty() builds one holding a new Empty for operations with
 * nothing to return.
 */
package io.selvedex.sdk.domain.model;

public class Success<T> extends Result<T> {
    public final T value;

    public Success(T value) {
        this.value = value;
    }

    public static <T> Success<T> of(T value) {
        return new Success<>(value);
    }

    public static Success<Empty> empty() {
        return new Success<>(new Empty());
    }

    @Override
    public boolean isSucceeded() {
        return true;
    }

    @Override
    public String toString() {
        // Uses the value's toString, so an empty success prints as "Success(Empty)".
        return "Success(" + value + ")";
    }
}

package io.selvedex.sdk.domain.function;

/**
 * Receives the outcome of an SDK operation.
 */
public interface Completion<T> {
    void handle(T result);
}

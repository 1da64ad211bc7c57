package io.selvedex.sdk.domain.model;

import io.selvedex.sdk.domain.function.Completion;

/**
 * The outcome of an SDK operation: a Success with a value or an Error with its cause. The
 * handlers run at once, in the order they are chained.
 */
public abstract class Result<T> {
    public abstract boolean isSucceeded();

    public Result<T> onSuccess(Completion<T> handler) {
        if (isSucceeded()) handler.handle(((Success<T>) this).value);
        return this;
    }

    public Result<T> onFailure(Completion<Throwable> handler) {
        if (!isSucceeded()) handler.handle(((Error<T>) this).error);
        return this;
    }

    public Result<T> onComplete(Runnable handler) {
        handler.run();
        return this;
    }
}

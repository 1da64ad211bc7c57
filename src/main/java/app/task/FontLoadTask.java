/*
 * Declares the contract of an asynchronous task that finishes with a Typeface or with a TaskError.
 * Callers register success and failure listeners, each run on a given executor, and query
 * completion, cancellation, result and exception. The setters return a FontLoadTask so calls can
 * chain, and one static instance field is shared.
 */
package app.task;

import android.graphics.Typeface;

import java.util.concurrent.Executor;

import callbacks.FailureListener;
import callbacks.SuccessListener;
import error.TaskError;
import source.TaskSource;

public abstract class FontLoadTask {
    public static FontLoadTask instance;

    public abstract Exception getException();

    public abstract Object getResult();

    public abstract boolean isCanceled();

    public abstract boolean isDone();

    public abstract FontLoadTask setOnFailure(Executor executor, FailureListener listener);

    public abstract FontLoadTask setOnSuccess(Executor executor, SuccessListener listener);

    public abstract FontLoadTask setSource(TaskSource source);

    public abstract void complete(Typeface typeface, boolean flag);

    public abstract void setError(TaskError error);

    public abstract void setPriority(int priority);
}

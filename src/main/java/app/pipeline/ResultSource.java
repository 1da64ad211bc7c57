/*
 * Joins ResultCallable and ResultFunction for a single result type R.
 */
package app.pipeline;

import app.core.ResultFunction;

public interface ResultSource<R> extends ResultCallable<R>, ResultFunction<R> {
}

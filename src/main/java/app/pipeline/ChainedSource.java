/*
 * Combines a pipeline source with a JobFollowPresenter over the same result type V.
 */
package app.pipeline;

public interface ChainedSource<T, V> extends PipelineSource<T, V>, JobFollowPresenter<V> {
}

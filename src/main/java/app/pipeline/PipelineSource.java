/*
 * Pipeline entry that handles item clicks and exposes a stage, which is itself a result source and
 * click handler.
 */
package app.pipeline;

import app.callback.ItemClickCallback;

public interface PipelineSource<T, V> extends JobFollowPresenter<V>, ItemClickCallback<T, V> {
    PipelineStage<T, V> getStage();

    interface PipelineStage<T, V> extends ResultSource, ItemClickCallback<T, V> {
    }
}

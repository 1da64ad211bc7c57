package io.selvedex.sdk.pause;

import io.selvedex.sdk.data.RepositoryImpl;
import io.selvedex.sdk.repository.Repository;

/**
 * The server paused the SDK: the events still queued are sent and the queue stops.
 */
public class PauseHandler {
    public final Repository repository;

    public PauseHandler(Repository repository) {
        this.repository = repository;
    }

    public void handle() {
        ((RepositoryImpl) repository).flushAndStopEvents();
    }
}

package io.selvedex.sdk.repository;

import io.selvedex.sdk.event.Event;

/**
 * Where the SDK's events go.
 */
public interface Repository {
    void logEvent(Event event);
}

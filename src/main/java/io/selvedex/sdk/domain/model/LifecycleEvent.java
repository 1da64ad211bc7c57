/*
 * Names the two app lifecycle moments: resume and pause.
 */
package io.selvedex.sdk.domain.model;

public enum LifecycleEvent {
    ON_RESUME,
    ON_PAUSE
}

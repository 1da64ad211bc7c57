/*
 * Holds one trigger of a campaign's message: the trigger type, the event name that fires it and
 * its priority.
 */
package io.selvedex.sdk.domain.model;

/**
 * An event that shows a campaign's message.
 */
public class DfnIAMTrigger {
    public final String type;
    public final String eventName;
    public final int priority;

    public DfnIAMTrigger(String type, String eventName, int priority) {
        this.type = type;
        this.eventName = eventName;
        this.priority = priority;
    }
}

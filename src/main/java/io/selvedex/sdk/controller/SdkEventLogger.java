/*
 * A one-method contract for handing an Event on to be logged.
 */
package io.selvedex.sdk.controller;

import io.selvedex.sdk.event.Event;

public interface SdkEventLogger {
    void logEvent(Event event);
}

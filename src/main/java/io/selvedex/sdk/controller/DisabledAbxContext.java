/*
 * Refuses every command by overriding only unavailable, so each falls back to AbxContext's
 * defaults; the constructor logs the reason once as a warning.
 */
package io.selvedex.sdk.controller;

import io.selvedex.sdk.component.AbxLog;
import io.selvedex.sdk.core.Controller;
import io.selvedex.sdk.repository.Repository;

/**
 * The SDK is disabled (invalid key, stopped, paused, forgotten): no command is carried out.
 */
public class DisabledAbxContext implements AbxContext {
    public final String reason;
    public final Controller component;
    public final Repository repository;

    public DisabledAbxContext(String reason, Controller component, Repository repository) {
        this.reason = reason;
        this.component = component;
        this.repository = repository;
        AbxLog.w("SDK disabled: " + reason, true);
    }

    @Override
    public void unavailable(String command) {
        // With a reason of "X", a refused login logs "login is not available: SDK is disabled
        // (X)".
        AbxLog.d(command + " is not available: SDK is disabled (" + reason + ")", true);
    }
}

/*
 * Base for showing an in-app message: it holds the repository and storage a concrete factory shows
 * messages with, and the message it shows.
 */
package io.selvedex.sdk.inappmessage;

import io.selvedex.sdk.controller.Storage;
import io.selvedex.sdk.domain.model.DfnInAppMessage;
import io.selvedex.sdk.ui.inappmessage.InAppMessageHandler;
import io.selvedex.sdk.ui.inappmessage.InAppMessageRepository;

/**
 * Shows one kind of in-app message over an activity.
 */
public abstract class InAppMessageFactory implements InAppMessageHandler {
    public final InAppMessageRepository callback;
    public final Storage storage;
    /**
     * getMessage returns this as it is; it stays null until a subclass or caller assigns it.
     */
    public DfnInAppMessage currentMessage;

    protected InAppMessageFactory(InAppMessageRepository callback, Storage storage) {
        this.callback = callback;
        this.storage = storage;
    }

    @Override
    public DfnInAppMessage getMessage() {
        return currentMessage;
    }
}

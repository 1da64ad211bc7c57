package io.selvedex.sdk.core;

import android.content.Context;

import io.selvedex.sdk.session.EventBlockList;

/**
 * The SDK's component: the parts the repository reaches for.
 */
public interface Controller {
    EventBlockList getEventBlocker();

    UserPropertyManager getUserPropertyManager();

    EventBuffer getEventBuffer();

    Context getContext();
}

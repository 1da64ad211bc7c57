package io.selvedex.sdk.ui.inappmessage;

/**
 * The message view a gesture listener is attached to.
 */
public interface InAppMessageGestureHost {
}

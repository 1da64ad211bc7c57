package io.selvedex.sdk.ui.inappmessage;

/**
 * The overlay behind a message that takes the touches meant for the app below.
 */
public interface InAppMessageOverlay {
}

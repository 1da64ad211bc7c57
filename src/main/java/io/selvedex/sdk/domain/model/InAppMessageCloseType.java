/*
 * Names how an in-app message closed: through an error, the close button, a deep link, a frame tap
 * or a swipe to either side.
 */
package io.selvedex.sdk.domain.model;

/**
 * Why an in-app message closed.
 */
public enum InAppMessageCloseType {
    ERROR,
    ON_CLICK_FROM_CLOSE_BUTTON,
    OPEN_DEEPLINK,
    OPEN_DEEPLINK_AND_CLOSE,
    ON_CLICK_FROM_FRAME,
    CLOSE_BY_SWIPE_LEFT,
    CLOSE_BY_SWIPE_RIGHT
}

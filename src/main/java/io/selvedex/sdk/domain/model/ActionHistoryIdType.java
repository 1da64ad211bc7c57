package io.selvedex.sdk.domain.model;

/**
 * Whose action histories a request means: the logged-in user's or the device's.
 */
public enum ActionHistoryIdType {
    USER_ID,
    DEVICE_ID
}

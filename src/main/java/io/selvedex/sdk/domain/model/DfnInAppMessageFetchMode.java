package io.selvedex.sdk.domain.model;

/**
 * Whose in-app messages are fetched: the device's (0) or the logged-in user's (1).
 */
public enum DfnInAppMessageFetchMode {
    ADID,
    USER_ID;

    /** null for a value that is no mode. */
    public static DfnInAppMessageFetchMode fromInteger(int value) {
        return value >= 0 && value < values().length ? values()[value] : null;
    }
}

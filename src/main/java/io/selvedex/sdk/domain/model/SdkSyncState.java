package io.selvedex.sdk.domain.model;

/**
 * Where a delete-user-data or restart request stands with the server.
 */
public enum SdkSyncState {
    NORMAL,
    DELETE_SYNCED,
    DELETE_NOT_SYNCED,
    INIT_RESTART_SYNCED,
    INIT_RESTART_NOT_SYNCED
}

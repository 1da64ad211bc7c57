/*
 * Names the action history failures, each with a fixed message; getError wraps that message in an
 * Error result of whatever type the caller needs.
 */
package io.selvedex.sdk.domain.model;

public enum ActionHistoryError {
    SQLITE_QUERY_ERROR("SQLite query error"),
    NULL_RESPONSE_ERROR("Null response"),
    SYNC_SERVER_ERROR("Sync with server failed"),
    DELETE_REMOTE_DB_FAIL_ERROR("Delete on server failed"),
    NULL_ACTION_HISTORY_API_MODEL_ERROR("Action history request could not be built");

    private final String message;

    ActionHistoryError(String message) {
        this.message = message;
    }

    /**
     * Each call builds a new Error holding a new Exception.
     */
    public <T> Result<T> getError() {
        return Error.of(message);
    }
}

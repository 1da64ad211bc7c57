package io.selvedex.sdk.storage;

/**
 * Where the SDK keeps what outlives the process.
 */
public interface PreferenceStore {
}

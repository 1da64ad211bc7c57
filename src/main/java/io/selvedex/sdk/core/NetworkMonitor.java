package io.selvedex.sdk.core;

/**
 * Slot for the repository's network watcher; the watching itself is done by WifiStateCallback,
 * registered when the SDK initializes.
 */
public class NetworkMonitor {
}

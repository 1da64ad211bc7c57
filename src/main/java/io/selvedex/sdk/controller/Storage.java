package io.selvedex.sdk.controller;

import io.selvedex.sdk.data.DataRegistry;

/**
 * Gives the SDK's registry.
 */
public interface Storage {
    DataRegistry getDataRegistry();
}

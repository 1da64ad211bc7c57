package io.selvedex.sdk.controller;

import io.selvedex.sdk.data.DataRegistry;

/**
 * The registry together with the provider the identifiers came from.
 */
public class SdkContext implements Storage {
    public final DataRegistry dataRegistry;
    public final Object provider;

    public SdkContext(DataRegistry dataRegistry, Object provider) {
        this.dataRegistry = dataRegistry;
        this.provider = provider;
    }

    @Override
    public DataRegistry getDataRegistry() {
        return dataRegistry;
    }
}

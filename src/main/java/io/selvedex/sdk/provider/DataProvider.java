package io.selvedex.sdk.provider;

import io.selvedex.sdk.data.DataRegistry;
import io.selvedex.sdk.domain.model.UserPropertyModel;

/**
 * Gives the SDK's stored data to the request builders.
 */
public interface DataProvider {
    DataRegistry getDataRegistry();

    UserPropertyModel getCurrentUserPropertyModel();

    /** Makes sure the device's own identifiers are in the registry. */
    void collect();
}

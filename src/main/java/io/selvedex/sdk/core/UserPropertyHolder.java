package io.selvedex.sdk.core;

import io.selvedex.sdk.domain.model.UserPropertyModel;

import java.util.HashMap;

/**
 * Gives the user properties that go with each event.
 */
public interface UserPropertyHolder {
    UserPropertyModel getCurrentModel();

    /** No properties. */
    class Blank implements UserPropertyHolder {
        @Override
        public UserPropertyModel getCurrentModel() {
            return new UserPropertyModel(null, new HashMap<>());
        }
    }
}

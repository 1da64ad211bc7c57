/*
 * Gives request builders the controller's registry and current user properties, and makes sure the
 * registry holds a UUID and an ADID.
 */
package io.selvedex.sdk.provider;

import io.selvedex.sdk.core.DefaultController;
import io.selvedex.sdk.data.DataRegistry;
import io.selvedex.sdk.dataunit.DataKey;
import io.selvedex.sdk.dataunit.DataUnit;
import io.selvedex.sdk.domain.model.UserPropertyModel;
import io.selvedex.sdk.utils.CommonUtils;

import java.util.UUID;

public class DefaultDataProvider implements DataProvider {
    public final DefaultController controller;

    public DefaultDataProvider(DefaultController controller) {
        this.controller = controller;
    }

    @Override
    public DataRegistry getDataRegistry() {
        return controller.dataRegistry;
    }

    @Override
    public UserPropertyModel getCurrentUserPropertyModel() {
        return controller.userPropertyManager.getCurrentModel();
    }

    /** A device gets its UUID once; ADID falls back to it while no advertising id is known. */
    @Override
    public void collect() {
        DataRegistry registry = controller.dataRegistry;
        // The UUID comes first because the ADID fallback below is built from it; once stored, it
        // is reused on every later call.
        String uuid = registry.getString(DataKey.STRING_UUID, null);
        if (CommonUtils.isNullOrEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            registry.put(new DataUnit(DataKey.STRING_UUID, uuid, 5, DefaultDataProvider.class.getName(), true));
        }
        if (CommonUtils.isNullOrEmpty(registry.getString(DataKey.STRING_ADID, null))) {
            // The fallback is "uuid:" followed by the UUID, and it is written only when no ADID is
            // stored, so a stored advertising id is never overwritten here.
            registry.put(new DataUnit(DataKey.STRING_ADID, "uuid:" + uuid, 5, DefaultDataProvider.class.getName(), true));
        }
    }
}

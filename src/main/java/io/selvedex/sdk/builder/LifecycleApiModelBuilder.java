/*
 * Prepares a lifecycle request of the given type for one user from the parts of a
 * DefaultController. The common part and a meta object with type and user_id are fixed in the
 * constructor, while build first calls collect on the data provider and refresh on the device
 * info, then reads the identity and the current UTC time.
 */
package io.selvedex.sdk.builder;

import android.content.Context;

import io.selvedex.sdk.core.Controller;
import io.selvedex.sdk.core.DefaultController;
import io.selvedex.sdk.data.DataRegistry;
import io.selvedex.sdk.dataunit.DataKey;
import io.selvedex.sdk.dataunit.DataUnit;
import io.selvedex.sdk.device.DeviceInfo;
import io.selvedex.sdk.domain.model.CommonModel;
import io.selvedex.sdk.domain.model.LifecycleApiModel;
import io.selvedex.sdk.provider.DataProvider;
import io.selvedex.sdk.utils.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds a delete-user-data, initialize or restart request for the given user.
 */
public class LifecycleApiModelBuilder {
    public final DataProvider collector;
    public final DeviceInfo deviceInfo;
    public final DataRegistry dataRegistry;
    public final Context context;
    public final CommonModel commonModel;
    public final JSONObject metaModel = new JSONObject();
    public final LifecycleApiModel.Type type;

    public LifecycleApiModelBuilder(Controller controller, String userId, LifecycleApiModel.Type type) {
        // The Controller must be a DefaultController; any other implementation makes this cast
        // throw ClassCastException.
        DefaultController component = (DefaultController) controller;
        this.collector = component.dataProvider;
        this.deviceInfo = component.getDeviceInfo();
        this.dataRegistry = component.getDataRegistry();
        this.context = component.getContext();
        this.type = type;
        this.commonModel = new CommonModelBuilder(dataRegistry, context, deviceInfo).build();
        try {
            metaModel.put("type", type.name());
            metaModel.put("user_id", userId);
        } catch (JSONException ignore) {
        }
    }

    public void setLastOpenId(String lastOpenId) {
        // Writes under STRING_LAST_OPEN_ID, the same key InitializedAbxContext.onResume sets to
        // each start_session event id.
        dataRegistry.put(new DataUnit(DataKey.STRING_LAST_OPEN_ID, lastOpenId, 5, LifecycleApiModelBuilder.class.getName(), true));
    }

    public LifecycleApiModel build() {
        collector.collect();
        deviceInfo.refresh();
        // The identity is read from the registry here, after collect, while commonModel still
        // holds what the registry had at construction.
        return new LifecycleApiModel(CommonModelBuilder.userModel(dataRegistry), commonModel, metaModel,
                CommonUtils.getCurrentUTCInDBFormat(System.currentTimeMillis()), new JSONObject(),
                dataRegistry.getString(DataKey.STRING_APPKEY, null));
    }
}

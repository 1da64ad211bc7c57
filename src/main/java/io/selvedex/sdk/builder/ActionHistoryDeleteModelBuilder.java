/*
 * Assembles the JSON body of an action-history delete: the common request part from
 * CommonModelBuilder, then the id type, history id and timestamp, wrapped in an
 * ActionHistoryDeleteModel. The fields are fixed at construction, so repeated builds differ only
 * in a freshly built common part.
 */
package io.selvedex.sdk.builder;

import android.content.Context;

import io.selvedex.sdk.core.Controller;
import io.selvedex.sdk.data.DataRegistry;
import io.selvedex.sdk.device.DeviceInfo;
import io.selvedex.sdk.domain.model.ActionHistoryDeleteModel;
import io.selvedex.sdk.domain.model.ActionHistoryIdType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds a delete of all histories of a user or device (no history id) or of one history.
 */
public class ActionHistoryDeleteModelBuilder {
    public final DataRegistry dataRegistry;
    public final Context context;
    public final DeviceInfo deviceInfo;
    public final ActionHistoryIdType idType;
    public final String historyId;
    public final long timestamp;

    public ActionHistoryDeleteModelBuilder(DataRegistry dataRegistry, Context context, DeviceInfo deviceInfo,
                                           Controller controller, ActionHistoryIdType idType, String historyId,
                                           long timestamp) {
        this.dataRegistry = dataRegistry;
        this.context = context;
        this.deviceInfo = deviceInfo;
        this.idType = idType;
        this.historyId = historyId;
        this.timestamp = timestamp;
    }

    public ActionHistoryDeleteModel build() {
        JSONObject json = new JSONObject();
        try {
            json.put("common", new CommonModelBuilder(dataRegistry, context, deviceInfo).build().getJson());
            // org.json's put removes a key whose value is null, so a null idType or historyId
            // leaves that key out of the body instead of sending null.
            json.put("id_type", idType == null ? null : idType.name());
            json.put("history_id", historyId);
            json.put("timestamp", timestamp);
        } catch (JSONException ignore) {
        }
        // A JSONException is swallowed, so the model is still made from whatever keys were put
        // before it.
        return new ActionHistoryDeleteModel(json);
    }
}

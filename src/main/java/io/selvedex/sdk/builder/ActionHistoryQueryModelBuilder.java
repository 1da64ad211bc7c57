/*
 * Assembles the JSON body of an action-history query: the common request part, the id type, the
 * action types, the skip and limit that page through results and the since time, wrapped in an
 * ActionHistoryQueryModel.
 */
package io.selvedex.sdk.builder;

import android.content.Context;

import io.selvedex.sdk.core.Controller;
import io.selvedex.sdk.data.DataRegistry;
import io.selvedex.sdk.device.DeviceInfo;
import io.selvedex.sdk.domain.model.ActionHistoryIdType;
import io.selvedex.sdk.domain.model.ActionHistoryQueryModel;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds a query for the histories of the given types, a page at a time, newer than a time.
 */
public class ActionHistoryQueryModelBuilder {
    public final DataRegistry dataRegistry;
    public final Context context;
    public final DeviceInfo deviceInfo;
    public final ActionHistoryIdType idType;
    public final List<String> actionTypes;
    public final int skip;
    public final int limit;
    public final long since;

    public ActionHistoryQueryModelBuilder(DataRegistry dataRegistry, Context context, DeviceInfo deviceInfo,
                                          Controller controller, ActionHistoryIdType idType, List<String> actionTypes,
                                          int skip, int limit, long since) {
        this.dataRegistry = dataRegistry;
        this.context = context;
        this.deviceInfo = deviceInfo;
        this.idType = idType;
        this.actionTypes = actionTypes;
        this.skip = skip;
        this.limit = limit;
        this.since = since;
    }

    public ActionHistoryQueryModel build() {
        JSONObject json = new JSONObject();
        try {
            json.put("common", new CommonModelBuilder(dataRegistry, context, deviceInfo).build().getJson());
            // A null idType is left out of the body, since org.json's put drops keys whose value
            // is null.
            json.put("id_type", idType == null ? null : idType.name());
            // A null list becomes an empty array, so action_types is always present; a list of "a"
            // and "b" is sent as ["a","b"].
            json.put("action_types", actionTypes == null ? new JSONArray() : new JSONArray(actionTypes));
            // skip, limit and since are sent as given; nothing here checks them for negative or
            // zero values.
            json.put("skip", skip);
            json.put("limit", limit);
            json.put("since", since);
        } catch (JSONException ignore) {
        }
        // A JSONException is swallowed and the model is returned with the keys put so far.
        return new ActionHistoryQueryModel(json);
    }
}

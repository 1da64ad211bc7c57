/*
 * Builds each SDK request as an HttpRequest, filling EndpointConfig's addresses with the stored
 * app key (and, for deletes, the stored ADID) and attaching this factory's headers. headers(...)
 * returns a new factory over a copied map, so the factory it is called on keeps its own headers.
 */
package io.selvedex.sdk.net;

import io.selvedex.sdk.data.DataRegistry;
import io.selvedex.sdk.dataunit.DataKey;
import io.selvedex.sdk.domain.model.ActionHistoryDeleteModel;
import io.selvedex.sdk.domain.model.ActionHistoryQueryModel;
import io.selvedex.sdk.domain.model.ApplyJobWithOptionsTask;
import io.selvedex.sdk.domain.model.InAppMessageApiModel;
import io.selvedex.sdk.domain.model.LifecycleApiModel;
import io.selvedex.sdk.network.EndpointConfig;
import io.selvedex.sdk.payload.Payload;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Makes the SDK's requests, addressed by EndpointConfig. headers(...) gives a factory whose
 * requests also carry those headers.
 */
public class RequestFactory {
    public final DataRegistry dataRegistry;
    public final Map<String, String> headers;

    public RequestFactory(DataRegistry dataRegistry) {
        this(dataRegistry, new HashMap<>());
    }

    private RequestFactory(DataRegistry dataRegistry, Map<String, String> headers) {
        this.dataRegistry = dataRegistry;
        this.headers = headers;
    }

    public RequestFactory headers(Map<String, String> extra) {
        // Copying first leaves this factory's map untouched; on a duplicate key the extra value
        // wins, e.g. {a:1} plus {a:2, b:3} gives {a:2, b:3}.
        Map<String, String> all = new HashMap<>(headers);
        all.putAll(extra);
        return new RequestFactory(dataRegistry, all);
    }

    private String appKey() {
        // Read for each request, so an app key stored later is picked up by the next request.
        return dataRegistry.getString(DataKey.STRING_APPKEY, "");
    }

    private Request post(String url, Payload payload) {
        // Headers go on before the payload; withPayload turns the payload's JSON into the body
        // string.
        return new HttpRequest(RequestType.POST, url).withHeaders(headers).withPayload(payload);
    }

    /** A bulk of events: {"common": ..., "evts": [...]}. */
    public Request events(JSONObject bulk) {
        // The lambda is the Payload, giving back the bulk object as the body.
        return post(String.format(EndpointConfig.eventBulkApi, appKey()), () -> bulk);
    }

    public Request sdkLifecycle(LifecycleApiModel model) {
        return post(String.format(EndpointConfig.drworksApi, appKey()), model);
    }

    public Request fetchInAppMessage(InAppMessageApiModel model) {
        return post(EndpointConfig.inAppMessageApi, model);
    }

    public Request getActionHistory(ActionHistoryQueryModel model) {
        return post(EndpointConfig.actionHistoryListApi, model);
    }

    public Request deleteActionHistory(ActionHistoryDeleteModel model) {
        // An id_type of exactly "USER_ID" picks the user address; anything else, including none,
        // picks the device address. Both are filled with the app key, then the ADID.
        String url = "USER_ID".equals(model.json.optString("id_type"))
                ? EndpointConfig.actionHistoryUserApi : EndpointConfig.actionHistoryDeviceApi;
        String id = dataRegistry.getString(DataKey.STRING_ADID, "");
        return new HttpRequest(RequestType.DELETE, String.format(url, appKey(), id))
                .withHeaders(headers).withPayload(model);
    }

    public Request requestGdprForgetMe(ApplyJobWithOptionsTask model) {
        return post(EndpointConfig.gdprRequestApi, model);
    }

    public Request attribution() {
        // A GET with no payload; HttpRequest writes no body for GET.
        return new HttpRequest(RequestType.GET, String.format(EndpointConfig.attributionApi, appKey()))
                .withHeaders(headers);
    }
}

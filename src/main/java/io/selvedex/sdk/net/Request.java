package io.selvedex.sdk.net;

import io.selvedex.sdk.payload.Payload;

import java.util.Map;

import org.json.JSONObject;

/**
 * One call to an SDK server. The call is made when its body is first read.
 */
public interface Request {
    Request withPayload(Payload payload);

    Request withBody(String body);

    Request withHeaders(Map<String, String> headers);

    String getBody() throws Exception;

    RequestType getType();

    Request withTrackingPayload(Payload payload);

    boolean isWrongAppKey();

    boolean isInvalidAppKey();

    int getResponseCode();

    boolean isSuccess();

    String getDescription();

    JSONObject getJson();
}

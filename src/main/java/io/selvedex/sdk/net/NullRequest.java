/*
 * Does nothing when asked to build or send. Builder methods ignore their argument and return the
 * same instance. Body and description are empty, the type is NONE and the response code is 0.
 * isSuccess() and both app-key checks return false, so EventUploader.handleResponse would take its
 * generic failure branch and call onFailure with code 0.
 */
package io.selvedex.sdk.net;

import java.util.Map;

import io.selvedex.sdk.payload.Payload;

import org.json.JSONObject;

public class NullRequest implements Request {
    @Override
    public Request withPayload(final Payload payload) {
        return this;
    }

    @Override
    public Request withBody(final String body) {
        return this;
    }

    @Override
    public Request withHeaders(final Map<String, String> headers) {
        return this;
    }

    @Override
    public String getBody() {
        return "";
    }

    @Override
    public RequestType getType() {
        return RequestType.NONE;
    }

    @Override
    public Request withTrackingPayload(final Payload payload) {
        return this;
    }

    @Override
    public boolean isWrongAppKey() {
        return false;
    }

    @Override
    public boolean isInvalidAppKey() {
        return false;
    }

    @Override
    public int getResponseCode() {
        return 0;
    }

    @Override
    public boolean isSuccess() {
        return false;
    }

    @Override
    public String getDescription() {
        return "";
    }

    /**
     * Returns a new empty object on each call, so a logged NullRequest shows "{}".
     */
    @Override
    public JSONObject getJson() {
        return new JSONObject();
    }
}

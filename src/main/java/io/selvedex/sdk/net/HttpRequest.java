package io.selvedex.sdk.net;

import io.selvedex.sdk.payload.Payload;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

import vn.ca.hope.candidate.base.CandidateApiClient;

/**
 * A JSON request over HTTP, made each time its body is read (so a retry calls again). The SDK's
 * servers cannot be reached here: every request goes to the stand-in analytics service at the
 * app's server address (CandidateApiClient.getServerUrl()), under "selvedex/" followed by the
 * path the SDK gives. A 401 answer means a wrong app key, a 403 an app key that is no longer
 * valid.
 */
public class HttpRequest implements Request {
    public final RequestType type;
    public final String url;
    public final Map<String, String> headers = new LinkedHashMap<>();
    public JSONObject json;
    public String body;

    private int responseCode;

    public HttpRequest(RequestType type, String url) {
        this.type = type;
        this.url = url;
    }

    public static String localUrl(String url) {
        return url.replaceFirst("^[a-zA-Z]+://[^/]*/?", CandidateApiClient.getServerUrl() + "selvedex/");
    }

    @Override
    public Request withPayload(Payload payload) {
        json = payload.getJson();
        body = json.toString();
        return this;
    }

    @Override
    public Request withBody(String body) {
        this.body = body;
        return this;
    }

    @Override
    public Request withHeaders(Map<String, String> headers) {
        this.headers.putAll(headers);
        return this;
    }

    @Override
    public Request withTrackingPayload(Payload payload) {
        return withPayload(payload);
    }

    /** A call that gets no answer (no server, no network) has response code 0 and an empty body. */
    @Override
    public synchronized String getBody() throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(localUrl(url)).openConnection();
        try {
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod(type == RequestType.NONE ? "GET" : type.name());
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            for (Map.Entry<String, String> h : headers.entrySet()) {
                connection.setRequestProperty(h.getKey(), h.getValue());
            }
            if (body != null && type != RequestType.GET) {
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            responseCode = connection.getResponseCode();
            InputStream in = responseCode < 400 ? connection.getInputStream() : connection.getErrorStream();
            return in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            responseCode = 0;
            return "";
        } finally {
            connection.disconnect();
        }
    }

    @Override
    public RequestType getType() {
        return type;
    }

    @Override
    public boolean isWrongAppKey() {
        return responseCode == 401;
    }

    @Override
    public boolean isInvalidAppKey() {
        return responseCode == 403;
    }

    @Override
    public int getResponseCode() {
        return responseCode;
    }

    @Override
    public boolean isSuccess() {
        return responseCode >= 200 && responseCode < 300;
    }

    @Override
    public String getDescription() {
        return type + " " + url;
    }

    @Override
    public JSONObject getJson() {
        return json;
    }
}

/*
 * Reads the response of a Request and reports it to an UploadCallback along with a fixed
 * callbackParam. handleResponse reports success or failure once and never retries.
 * handleRetryResponse can call retry(), which runs it again from a one-shot Timer after one
 * second, up to three times, and then reports failure. sendForResult returns a Result and calls no
 * callback. All three log the request and response, and on an invalid app key they call the core's
 * invalid-app-key handler. retryCount is instance state shared by every retry sequence on the same
 * uploader.
 */
package io.selvedex.sdk.net;

import core.AdBrixCore;

import io.selvedex.sdk.component.AbxLog;
import io.selvedex.sdk.domain.model.Response;
import io.selvedex.sdk.domain.model.Result;
import io.selvedex.sdk.domain.model.Success;
import io.selvedex.sdk.utils.CommonUtils;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class EventUploader<Param>
{
    /**
     * Counts retries already run; it goes back to 0 only when the limit is reached.
     */
    public int retryCount = 0;
    /**
     * Passed unchanged to every callback call; it is null when the no-argument constructor is
     * used.
     */
    public Param callbackParam;
    public final UploadCallback<Param> callback;

    /**
     * Holds the most recently scheduled retry task.
     */
    public TimerTask retryTask;

    public interface UploadCallback<Param>
    {
        void onSuccess(String response, int statusCode, Param param);
        void onFailure(int statusCode, Param param);
    }

    /**
     * Used by the no-argument constructor so that callback is never null.
     */
    public static class NoOpCallback<Param> implements UploadCallback<Param>
    {
        @Override public void onSuccess(String response, int statusCode, Param param) { }
        @Override public void onFailure(int statusCode, Param param) { /* no op */ }
    }

    /**
     * With counts 0, 1 and 2 a retry is scheduled; the call that finds 3 reports onFailure. This
     * gives at most three retries after the first attempt. The result flag is passed through
     * unchanged.
     */
    public final void retry(final Request request, final boolean result)
    {
        if (retryCount >= 3)
        {
            AbxLog.d("[RETRY] failed. Skip retry uploading events. " + request.getDescription(), true);
            callback.onFailure(request.getResponseCode(), callbackParam);
            retryCount = 0;
        }
        else
        {
            // Uses a new Timer for each retry, so retry callbacks run on that timer's thread, not
            // on the caller's.
            final Timer retryTimer = new Timer();
            retryTask = new TimerTask()
            {
                @Override
                public void run()
                {
                    // Cancelling inside the task lets the timer thread end after this single run.
                    retryTimer.cancel();
                    AbxLog.d("[RETRY] : (" + (retryCount + 1) + "/3) " + request.getDescription(), true);
                    retryCount++;
                    handleRetryResponse(request, result);
                }
            };

            retryTimer.schedule(retryTask, 1000L);
        }
    }

    public EventUploader() {
        callback = new NoOpCallback<>();
    }

    public EventUploader(final UploadCallback<Param> callback, Param callbackParam)
    {
        this.callbackParam = callbackParam;
        this.callback = callback;
    }

    /**
     * Pretty-prints the request JSON with an indent of 4; a formatting error is logged as a
     * warning and the rest of the line is still logged.
     */
    public final void logRequest(final Request request)
    {
        StringBuilder sb = new StringBuilder();
        sb.append("[").append(request.getType()).append("->] ").append(request.getDescription());
        if (request.getJson() != null) {
            sb.append("\n");
            try {
                sb.append(request.getJson().toString(4));
            } catch (JSONException e) {
                AbxLog.w(e, true);
            }
        }
        AbxLog.i(sb.toString(), true);
    }

    /**
     * Null or empty text is an error, and so is a JSON "result" below 0. A missing "result" key,
     * unparsable text, or a non-integer "result" count as no error. For example, {"result":-1}
     * gives true, {"result":0} gives false, and plain "ok" gives false.
     */
    public final boolean isErrorResponse(final String result)
    {
        if (CommonUtils.isNullOrEmpty(result))
            return true;

        try
        {
            final JSONObject json = new JSONObject(result);
            if (json.has("result"))
            {
                final int resultCode = json.getInt("result");
                if (resultCode >= 0)
                    return false;
            }
            else
            {
                return false;
            }
        }
        catch (JSONException e)
        {
            AbxLog.w("parsing failed. response: " + result, e, true);
            return false;
        }

        return true;
    }

    /**
     * Pretty-prints the body when it parses as a JSON object; otherwise the raw text is logged.
     */
    public final void logResponse(final Request request, String result)
    {
        StringBuilder sb = new StringBuilder();
        sb.append("[").append(request.getType()).append("<-").append(request.getResponseCode())
                .append("] ").append(request.getDescription());

        sb.append("\n");
        String formattedResult = null;
        try
        {
            final JSONObject json = new JSONObject(result);
            formattedResult = json.toString(4);
        } catch (Exception ignore) { }

        if (formattedResult == null) {
            sb.append(result);
        } else {
            sb.append(formattedResult);
        }
        AbxLog.i(sb.toString(), true);
    }

    /**
     * If reading the body throws, the method returns after logging and neither callback method is
     * called.
     */
    public void handleResponse(final Request request)
    {
        logRequest(request);
        final String result;

        try {
            result = request.getBody();
        } catch (Exception e)
        {
            AbxLog.e(e, true);
            return;
        }

        logResponse(request, result);
        if (request.isSuccess())
        {
            callback.onSuccess(result, request.getResponseCode(), callbackParam);
        }
        else
        {
            // Every non-success branch ends in onFailure; only an invalid app key also calls the
            // core's handler.
            if (request.isWrongAppKey())
            {
                AbxLog.w("Warning!! :: wrong appkey : " + result, true);

            }
            else if (request.isInvalidAppKey())
            {
                AbxLog.w("Warning!! :: Appkey is not valid. " + result, true);
                AbxLog.w("Broken connection to SelveDexRm. Skip retry uploading events. " + result, true);
                AdBrixCore.handleInvalidAppKey();
            }
            else
            {
                AbxLog.d("Broken connection to SelveDexRm. Skip retry uploading events. " + result, true);
            }
            callback.onFailure(request.getResponseCode(), callbackParam);
        }
    }

    /**
     * When result is true, a transport success whose body isErrorResponse flags is retried rather
     * than reported as success.
     */
    public void handleRetryResponse(final Request request, final boolean result)
    {
        logRequest(request);
        final String body;
        try {
            body = request.getBody();
        } catch (Exception e) {
            AbxLog.e(e, true);
            return;
        }
        logResponse(request, body);

        if (request.isSuccess())
        {
            if (result)
            {
                final boolean errorResponse = isErrorResponse(body);
                if (errorResponse)
                {
                    retry(request, true);
                }
                else
                {
                    callback.onSuccess(body, request.getResponseCode(), callbackParam);
                }
            }
            else
            {
                callback.onSuccess(body, request.getResponseCode(), callbackParam);
            }
        }
        else {
            // Only a wrong app key is retried, and it stays under the same three-retry limit; an
            // invalid app key and other failures report onFailure at once.
            if (request.isWrongAppKey())
            {
                AbxLog.w("Warning!! :: wrong appkey : " + body, true);
                retry(request, result);
            }
            else
            {
                if (request.isInvalidAppKey())
                {
                    AbxLog.w("Warning!! :: Appkey is not valid. " + body, true);
                    AbxLog.d("Broken connection to SelveDexRm. Skip retry uploading events. " + body, true);
                    AdBrixCore.handleInvalidAppKey();
                }
                else
                {
                    AbxLog.d("Broken connection to SelveDexRm. Skip retry uploading events. " + body, true);
                }
                callback.onFailure(request.getResponseCode(), callbackParam);
            }
        }
    }

    /**
     * A failed body read returns an Error wrapping the exception, and a non-success returns an
     * Error wrapping the body.
     */
    public Result<Response> sendForResult(final Request request)
    {
        logRequest(request);

        final String body;
        try {
            body = request.getBody();
        } catch (Exception e)
        {
            AbxLog.e(e, true);
            return io.selvedex.sdk.domain.model.Error.of(e);
        }
        logResponse(request, body);

        if (request.isSuccess())
        {
            return Success.of(new Response(request.getResponseCode(), body));
        }
        else
        {
            if (request.isWrongAppKey())
            {
                AbxLog.w("Warning!! :: wrong appkey : " + body, true);
            }
            else if (request.isInvalidAppKey())
            {
                AbxLog.w("Warning!! :: Appkey is not valid. " + body, true);
                AbxLog.w("Broken connection to SelveDexRm. Skip retry uploading events. " + body, true);
                AdBrixCore.handleInvalidAppKey();
            }
            else
            {
                AbxLog.d("Broken connection to SelveDexRm. Skip retry uploading events. " + body, true);
            }
            return io.selvedex.sdk.domain.model.Error.of(body);
        }
    }
}

/*
 * Runs one request from an ApiCallback. execute posts onStart to the main thread. A new worker
 * thread then calls buildRequestBody with a fresh CandidateApiClient and parses the returned text
 * as a JSONObject. The result is posted back to the main thread, where deliver passes it to
 * handleResponse, or calls onFailure when there is no object.
 */
package vn.ca.hope.candidate.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs one CandidateApiClient request on a worker thread. onStart runs first on the main thread;
 * the parsed answer then reaches handleResponse on the main thread, and an empty or unreadable
 * answer reaches onFailure.
 */
public final class ApiRequest {
    private final Context context;
    private final ApiCallback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ApiRequest(Context context, ApiCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void execute() {
        // The work is posted even when execute is called on the main thread, so onStart always
        // runs on a later pass of the main loop, never inside execute.
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onStart();
                // Every execute starts its own thread; nothing limits how many requests run at
                // once.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject response = null;
                        try {
                            String body = callback.buildRequestBody(new CandidateApiClient(context));
                            // A null or empty body is not parsed, so response stays null and the
                            // callback later gets onFailure.
                            if (!TextUtils.isEmpty(body)) {
                                // Text that is not a JSON object throws here. The exception is
                                // caught below, and the request then ends as a failure.
                                response = new JSONObject(body);
                            }
                        } catch (Exception e) {
                            ErrorLogger.log(e);
                        }
                        // The final copy is needed so the inner Runnable can capture the result.
                        final JSONObject result = response;
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                deliver(result);
                            }
                        });
                    }
                }).start();
            }
        });
    }

    /**
     * An exception thrown inside handleResponse, such as a JSONException, also leads to onFailure.
     * The callback may therefore see part of a response handled and then a failure.
     */
    private void deliver(JSONObject response) {
        try {
            if (response == null) {
                callback.onFailure();
            } else {
                callback.handleResponse(response);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
            callback.onFailure();
        }
    }

    public interface ApiCallback {
        String buildRequestBody(CandidateApiClient apiClient);

        void handleResponse(JSONObject response) throws JSONException;

        void onStart();

        void onFailure();
    }
}

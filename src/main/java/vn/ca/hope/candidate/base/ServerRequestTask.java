/*
 * Runs one server call off the main thread and reports back on it. execute cancels any earlier
 * worker, posts callback.onStart to the main looper, then starts a thread that runs performRequest
 * and posts a RequestResultRunnable carrying its three-way result. The onStart post is queued
 * before the worker can post its result, so onStart is handled first. restartApp is a separate
 * helper that relaunches the app's launcher activity as a new task and ends the process.
 */
package vn.ca.hope.candidate.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import tracking.EventTracker;
import vn.ca.hope.candidate.services.LocationService;

public final class ServerRequestTask
{
    private Context context;
    private int timeoutMs;
    private Thread worker;
    RequestCallback callback;

    public ServerRequestTask(Context context, RequestCallback callback)
    {
        // Default timeout of 120000 ms, two minutes, handed to CandidateApiClient.
        this.timeoutMs = 120000;
        this.context = context;
        this.callback = callback;
    }

    // Thời gian chờ lấy từ tham số timeoutMs
    public ServerRequestTask(Context context, RequestCallback callback, int timeoutMs)
    {
        this.context = context;
        this.callback = callback;
        this.timeoutMs = timeoutMs;
    }

    static void showLoading(ServerRequestTask task)
    {
        task.callback.onStart();
    }

    static void restartApp(ServerRequestTask task)
    {
        try
        {
            LocationService.stopTracking(task.context);
            EventTracker.clearSession(task.context);
            EventTracker.setRestartFlag(task.context, true);

            // The cast requires an Activity context. Otherwise the exception is caught after the
            // tracking calls above have already run, and no restart happens.
            Intent i = Intent.makeRestartActivityTask(((Activity) task.context).getPackageManager().getLaunchIntentForPackage(task.context.getPackageName()).getComponent());
            task.context.startActivity(i);
            // Ends the process right after launching the fresh task.
            System.exit(0);
        }
        catch (Exception e)
        {
        }
    }

    /**
     * Returns FALSE when the server status is -1, without calling handleResponse, and TRUE when
     * handleResponse accepts the response. It returns null for an empty body, a rejected response
     * or any exception. For example, an accepted {"status":1} gives TRUE, while a body lacking
     * "status" throws and gives null.
     */
    static Boolean performRequest(ServerRequestTask task)
    {
        try
        {
            CandidateApiClient apiClient = new CandidateApiClient(task.context, task.timeoutMs);
            // Runs on the worker thread; the string it returns is parsed here as the server's JSON
            // response.
            String res = task.callback.buildRequestBody(apiClient);

            if (!TextUtils.isEmpty(res))
            {
                JSONObject response = new JSONObject(res);
                int status = response.getInt("status");

                if (status == -1)
                {
                    return false;
                }
                if (task.callback.handleResponse(response))
                {
                    return true;
                }
            }
            return null;
        }
        catch (Exception e)
        {
            ErrorLogger.log(e);
            return null;
        }
    }

    public final void cancel()
    {
        Thread thread = this.worker;
        if (thread != null)
        {
            // Interrupt only sets the thread's flag; a request already in progress may still
            // finish and post its result.
            thread.interrupt();
            this.worker = null;
        }
    }

    public final void execute()
    {
        try
        {
            cancel();
            new Handler(Looper.getMainLooper()).post(new Runnable()
            {
                @Override
                public final void run()
                {
                    ServerRequestTask.showLoading(ServerRequestTask.this);
                }
            });

            Thread thread = new Thread(new Runnable()
            {
                @Override
                public final void run()
                {
                    try
                    {
                        final Boolean result = ServerRequestTask.performRequest(ServerRequestTask.this);
                        final ServerRequestTask task = ServerRequestTask.this;
                        new Handler(Looper.getMainLooper()).post(new RequestResultRunnable(task, result));
                    }
                    catch (Exception e)
                    {
                    }
                }
            });
            this.worker = thread;
            thread.start();
        }
        catch (Exception e)
        {
        }
    }

    public interface RequestCallback
    {
        /**
         * Called on the worker thread with the parsed response; returning true makes
         * performRequest yield TRUE.
         */
        boolean handleResponse(JSONObject response) throws JSONException;

        void onStart();

        String buildRequestBody(CandidateApiClient apiClient);

        void onFailure();

        void onComplete();
    }
}

package vn.ca.hope.candidate.base;

import android.content.Context;
import android.util.Log;

/**
 * Logs caught errors. Once init has been given a context, each error is also reported to the
 * server (api/log/error) on a background thread.
 */
public final class ErrorLogger {
    private static final String TAG = "HopeError";
    private static Context appContext;

    private ErrorLogger() {
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void log(Throwable e) {
        logError(e);
    }

    public static void logException(Throwable e) {
        logError(e);
    }

    public static void logError(Throwable e) {
        if (e == null) {
            return;
        }
        Log.e(TAG, String.valueOf(e.getMessage()), e);
        final Context context = appContext;
        if (context == null) {
            return;
        }
        StackTraceElement[] trace = e.getStackTrace();
        final StackTraceElement top = trace.length > 0 ? trace[0] : new StackTraceElement("", "", null, 0);
        final String name = e.getClass().getName();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    new CandidateApiClient(context).postErrorLog(name, top.getClassName(), top.getMethodName(),
                            String.valueOf(top.getLineNumber()));
                } catch (Throwable ignored) {
                    // a failed report is not reported again
                }
            }
        }).start();
    }
}

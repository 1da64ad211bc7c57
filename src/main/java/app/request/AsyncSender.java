package app.request;

import android.content.Context;

public abstract class AsyncSender {

    /**
     * Starts a new thread on every call and returns at once.
     */
    protected final void send(Context context, RequestUtil.RequestParams params, boolean persist, boolean retryable, boolean skipVerify) {
        new Thread(new SendTask(context, params, persist, retryable, skipVerify)).start();
    }
}

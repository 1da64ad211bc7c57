package app.request;

import android.content.Context;

final class SendTask implements Runnable {

    final Context context;
    final RequestUtil.RequestParams params;
    final boolean persist;
    final boolean retryable;
    final boolean skipVerify;

    SendTask(Context context, RequestUtil.RequestParams params, boolean persist, boolean retryable, boolean skipVerify) {
        this.context = context;
        this.params = params;
        this.persist = persist;
        this.retryable = retryable;
        this.skipVerify = skipVerify;
    }

    /**
     * Runs on its own thread. A null request from buildRequest means nothing is sent, and any
     * exception ends the thread quietly.
     */
    @Override
    public final void run() {
        try {
            String b64 = RequestUtil.buildRequest(context, params);
            if (b64 != null) {
                RequestUtil.senderFor(context).dispatch(b64, params, persist, retryable, skipVerify);
            }
        } catch (Exception ignored) {}
    }
}

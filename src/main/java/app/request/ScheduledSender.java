package app.request;

import android.content.Context;

public final class ScheduledSender extends AsyncSender {

    private Context context;

    public ScheduledSender(Context context) {
        this.context = context;
    }

    /**
     * Sends a test request marked as scheduled with the given delay. It is not persisted, and
     * exceptions are swallowed.
     */
    public final void sendDelayed(String adUnit, long delayMs) {
        try {
            RequestUtil.RequestParams params = new RequestUtil.RequestParams();
            params.setAdUnit(adUnit);
            params.setTest(true);
            params.markScheduled();
            params.setDelay(delayMs);
            send(context, params, false, true, true);
        } catch (Exception ignored) {}
    }
}

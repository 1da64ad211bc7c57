package io.selvedex.sdk.core;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Runs a job again and again at a fixed period while started. start() twice keeps one timer.
 */
public abstract class RepeatScheduler {
    public final long periodMillis;
    private Timer timer;

    protected RepeatScheduler(long periodMillis) {
        this.periodMillis = periodMillis;
    }

    protected abstract void repeat();

    public synchronized void start() {
        if (timer != null) return;
        timer = new Timer("selvedex-repeat", true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                repeat();
            }
        }, periodMillis, periodMillis);
    }

    public synchronized void cancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}

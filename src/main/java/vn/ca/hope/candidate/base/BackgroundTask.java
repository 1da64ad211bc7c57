package vn.ca.hope.candidate.base;

import android.content.Context;

/**
 * Runs one task on its own thread; start() begins it.
 */
public final class BackgroundTask extends Thread {
    public BackgroundTask(Context context, Runnable task) {
        super(task);
    }
}

/*
 * submit only wraps an SdkTask; each execute call queues task.run with its UrlTask on a shared
 * background executor.
 */
package io.selvedex.sdk.base;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import sdkstate.UrlTask;
import tasks.SdkTask;

/**
 * Runs SdkTasks on one background thread, in order.
 */
public class TaskRunner {
    /**
     * Shared and single-threaded: tasks from all runners run one at a time, in the order execute
     * was called.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public final SdkTask task;

    private TaskRunner(SdkTask task) {
        this.task = task;
    }

    public static TaskRunner submit(SdkTask task) {
        return new TaskRunner(task);
    }

    public void execute(UrlTask argument) {
        EXECUTOR.execute(() -> task.run(argument));
    }
}

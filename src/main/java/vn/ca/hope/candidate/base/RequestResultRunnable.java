package vn.ca.hope.candidate.base;

/**
 * Hands a ServerRequestTask's result to its callback on the main thread: true completes, null
 * fails, and false (status -1, the session is no longer valid) restarts the app.
 */
final class RequestResultRunnable implements Runnable {
    private final ServerRequestTask task;
    private final Boolean result;

    RequestResultRunnable(ServerRequestTask task, Boolean result) {
        this.task = task;
        this.result = result;
    }

    @Override
    public void run() {
        if (result == null) {
            task.callback.onFailure();
        } else if (result) {
            task.callback.onComplete();
        } else {
            ServerRequestTask.restartApp(task);
        }
    }
}

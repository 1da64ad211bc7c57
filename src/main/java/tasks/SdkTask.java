package tasks;

import io.selvedex.sdk.controller.SdkController;
import io.selvedex.sdk.controller.Storage;

import sdkstate.UrlTask;

/**
 * Disables the attribution SDK for the reason given, off the caller's thread.
 */
public class SdkTask {
    public final Storage controller;

    public SdkTask(Storage controller) {
        this.controller = controller;
    }

    public void run(UrlTask task) {
        ((SdkController) controller).disableSdk(task.reason);
    }
}

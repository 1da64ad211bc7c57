/*
 * Ties network availability to the event buffer's repeat scheduler: a network becoming available
 * starts the scheduler and a lost network cancels it. The repository's appContainer is cast to
 * DefaultController, so it must be one.
 */
package io.selvedex.sdk.data;

import android.net.ConnectivityManager;
import android.net.Network;

import io.selvedex.sdk.component.AbxLog;
import io.selvedex.sdk.core.DefaultController;
import io.selvedex.sdk.core.RepeatScheduler;

public class WifiStateCallback extends ConnectivityManager.NetworkCallback {

    public final RepositoryImpl repository;

    public WifiStateCallback(RepositoryImpl repository) {
        super();
        this.repository = repository;
    }

    @Override
    public void onAvailable(Network network) {
        // Calls start() on every availability callback, so repeated events start the buffer again
        // each time.
        super.onAvailable(network);
        ((DefaultController) repository.appContainer).eventBuffer.start();
    }

    @Override
    public void onLost(Network network) {
        super.onLost(network);
        RepeatScheduler scheduler = ((DefaultController) repository.appContainer).eventBuffer;
        AbxLog.d("SKB:: Wifi is disconnected! Cancel repeat.", true);
        scheduler.cancel();
    }
}

/*
 * Handles SDK commands in the state before the SDK is initialized. unavailable throws
 * NotInitializedException for any command, and initialize is the one command that does work.
 * initialize checks both keys, writes them and the SDK version into the controller's DataRegistry,
 * then asks the data provider to collect. It then refreshes the advertising identifiers through
 * AdIdUpdater and hooks a WifiStateCallback for the repository onto the default network. It needs
 * a component that is a DefaultController whose own initialize has already run, and a repository
 * that is a RepositoryImpl.
 */
package io.selvedex.sdk.controller;

import android.content.Context;
import android.net.ConnectivityManager;

import io.selvedex.sdk.core.Controller;
import io.selvedex.sdk.core.DefaultController;
import io.selvedex.sdk.data.DataRegistry;
import io.selvedex.sdk.data.RepositoryImpl;
import io.selvedex.sdk.data.SdkVersion;
import io.selvedex.sdk.data.WifiStateCallback;
import io.selvedex.sdk.dataunit.DataKey;
import io.selvedex.sdk.dataunit.DataUnit;
import io.selvedex.sdk.domain.model.Error;
import io.selvedex.sdk.domain.model.Result;
import io.selvedex.sdk.domain.model.Success;
import io.selvedex.sdk.exception.NotInitializedException;
import io.selvedex.sdk.identity.AdIdProvider;
import io.selvedex.sdk.identity.AdIdUpdater;
import io.selvedex.sdk.repository.Repository;
import io.selvedex.sdk.utils.CommonUtils;

/**
 * The SDK before initialize: initialize keeps the app key and secret key, makes sure the
 * device's identifiers exist (UUID, advertising id, ADID, IGAW id) and watches the network for
 * the event queue. Any other command is
 * refused with NotInitializedException, so the controller runs it again after initialize.
 */
public class JobFollowPresenter implements AbxContext {
    public final Controller component;
    public final Repository repository;

    public JobFollowPresenter(Controller component, Repository repository) {
        this.component = component;
        this.repository = repository;
    }

    @Override
    public void unavailable(String command) {
        throw new NotInitializedException(command);
    }

    @Override
    public void checkState() {
    }

    @Override
    public Result<String> initialize(Context context, String appKey, String secretKey) {
        // Returns before touching the registry, so a rejected call stores neither key.
        if (CommonUtils.isNullOrEmpty(appKey) || CommonUtils.isNullOrEmpty(secretKey)) {
            return Error.of("appKey or secretKey is null or empty");
        }
        // Throws ClassCastException unless the component is a DefaultController. Its dataRegistry,
        // dataProvider, context and storage must already be set, or the lines below throw
        // NullPointerException.
        DefaultController defaultController = (DefaultController) component;
        DataRegistry registry = defaultController.dataRegistry;
        registry.put(new DataUnit(DataKey.STRING_APPKEY, appKey, 5, JobFollowPresenter.class.getName(), true));
        registry.put(new DataUnit(DataKey.STRING_SECRETKEY, secretKey, 5, JobFollowPresenter.class.getName(), true));
        registry.put(new DataUnit(DataKey.STRING_SDK_VERSION, SdkVersion.VERSION, 5, JobFollowPresenter.class.getName(), true));
        defaultController.dataProvider.collect();
        AdIdProvider provider = new AdIdProvider();
        new AdIdUpdater(new io.selvedex.sdk.identity.SdkController(registry, ((SdkController) defaultController.storage)::logEvent),
                new SdkContext(registry, provider)).updateAdIds(provider.fetch(defaultController.context));

        RepositoryImpl repositoryImpl = (RepositoryImpl) repository;
        // Only the first call that gets a ConnectivityManager registers the callback, and a later
        // initialize skips this block. A null service leaves networkCallback unset, so the next
        // initialize tries again.
        if (repositoryImpl.networkCallback == null) {
            ConnectivityManager cm = (ConnectivityManager) defaultController.context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                repositoryImpl.connectivityManager = cm;
                repositoryImpl.networkCallback = new WifiStateCallback(repositoryImpl);
                cm.registerDefaultNetworkCallback(repositoryImpl.networkCallback);
            }
        }
        // The success text carries the app key as given.
        return Success.of("SDK initialized: " + appKey);
    }
}

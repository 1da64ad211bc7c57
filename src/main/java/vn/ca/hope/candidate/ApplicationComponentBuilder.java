/*
 * Collects the application context module, fills in a default FlagBinder and builds the singleton
 * component. setAppModule must be called before build, or the builder requirement check fails.
 * Since there is no setter for the other module, build always creates a new FlagBinder.
 */
package vn.ca.hope.candidate;

import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.internal.Preconditions;
import di.FlagBinder;

public final class ApplicationComponentBuilder {
     private ApplicationContextModule appModule;
     private FlagBinder activityRetainedModule;

    ApplicationComponentBuilder() {
    }

    public final ApplicationComponentBuilder setAppModule(ApplicationContextModule appModule) {
        this.appModule = appModule;
        return this;
    }


    public final HiltFragmentBase build() {
        Preconditions.checkBuilderRequirement(this.appModule, ApplicationContextModule.class);
        if (this.activityRetainedModule == null) {
            this.activityRetainedModule = new FlagBinder();
        }

        return new SingletonComponentImpl(this.appModule, this.activityRetainedModule);
    }
}

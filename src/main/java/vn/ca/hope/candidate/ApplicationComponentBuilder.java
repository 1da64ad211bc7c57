package vn.ca.hope.candidate;

import appcontext.AppModule;
import di.FlagBinder;
import support.Preconditions;

public final class ApplicationComponentBuilder {
     private AppModule appModule;
     private FlagBinder activityRetainedModule;

    ApplicationComponentBuilder() {
    }

    public final ApplicationComponentBuilder setAppModule(AppModule appModule) {
        this.appModule = appModule;
        return this;
    }


    public final HiltFragmentBase build() {
        Preconditions.checkBuilderRequirement(this.appModule, AppModule.class);
        if (this.activityRetainedModule == null) {
            this.activityRetainedModule = new FlagBinder();
        }

        return new SingletonComponentImpl(this.appModule, this.activityRetainedModule);
    }
}

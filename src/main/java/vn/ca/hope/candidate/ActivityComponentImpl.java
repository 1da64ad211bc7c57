/*
 * Per-activity injector. It fills the apiDataSource field of the activities it knows from the
 * singleton component, creates fragment component builders that share its parent components, and
 * supplies the data for the ViewModel factory. The singleton's apiDataSource provider caches its
 * instance, so every activity injected here receives the same ApiDataSource.
 */
package vn.ca.hope.candidate;

import android.app.Application;

import com.vn.nm.networking.responsitories.ApiDataSource;

import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.internal.SetBuilder;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.home.HomeActivity;
import vn.ca.hope.candidate.search.MainSearchActivityV2;

 final class ActivityComponentImpl extends CandidateHomeBase {
    /**
     * Kept so this instance can be handed to each fragment component builder as its parent.
     */
    private final ActivityComponentImpl self = this;
    private final ActivityRetainedComponentImpl activityRetainedComponent;
    private final SingletonComponentImpl singletonComponent;

    ActivityComponentImpl(SingletonComponentImpl singletonComponent, ActivityRetainedComponentImpl activityRetainedComponent) {
        this.singletonComponent = singletonComponent;
        this.activityRetainedComponent = activityRetainedComponent;
    }

    @Override
    public final void inject() {
    }

    @Override
    public final FragmentComponentBuilder fragmentComponentBuilder() {
        return new vn.ca.hope.candidate.FragmentComponentBuilder(this.singletonComponent, this.activityRetainedComponent, this.self);
    }

    @Override
    public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        Application application = ApplicationContextModule_ProvideApplicationFactory.provideApplication(this.singletonComponent.appModule);
        // The set names, by full class name, the ViewModel classes the factory below may build
        // through a fresh ViewModelComponentBuilder. The set builder is sized for exactly these
        // four entries.
        SetBuilder<String> keys = SetBuilder.newSetBuilder(4);
        keys.add("vn.ca.hope.candidate.viewmodel.BrowseJobViewModel");
        keys.add("vn.ca.hope.candidate.viewmodel.MainViewModel");
        keys.add("vn.ca.hope.candidate.viewmodel.ResultViewModel");
        keys.add("vn.ca.hope.candidate.viewmodel.SearchViewModel");
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(application, keys.build(), new ViewModelComponentBuilder(this.singletonComponent, this.activityRetainedComponent));
    }

    @Override
    public final void inject(MainSearchActivityV2 instance) {
        instance.apiDataSource = this.singletonComponent.apiDataSource.get();
    }

    @Override
    public final void injectBaseActivity(BaseActivity instance) {
        instance.apiDataSource = this.singletonComponent.apiDataSource.get();
    }


    @Override
    public final void inject(HomeActivity instance) {
        instance.apiDataSource = this.singletonComponent.apiDataSource.get();
        ApiDataSource source = this.singletonComponent.apiDataSource.get();
    }
}

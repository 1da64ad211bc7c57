package vn.ca.hope.candidate;

import android.app.Application;

import com.vn.nm.networking.responsitories.ApiDataSource;

import appcontext.AppInstanceProvider;
import injection.FragmentScopeBuilder;
import scoping.KeySetBuilder;
import vmfactory.DefaultFactories;
import vmfactory.FactoryCreator;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.home.HomeActivity;
import vn.ca.hope.candidate.search.MainSearchActivityV2;

 final class ActivityComponentImpl extends CandidateHomeBase {
    private final ActivityComponentImpl self = this;
    private final ActivityRetainedComponentImpl activityRetainedComponent;
    private final SingletonComponentImpl singletonComponent;

    ActivityComponentImpl(SingletonComponentImpl singletonComponent, ActivityRetainedComponentImpl activityRetainedComponent) {
        this.singletonComponent = singletonComponent;
        this.activityRetainedComponent = activityRetainedComponent;
    }

    @Override
    public final void injectMainActivityV2() {
    }

    @Override
    public final FragmentScopeBuilder fragmentComponentBuilder() {
        return new FragmentComponentBuilder(this.singletonComponent, this.activityRetainedComponent, this.self);
    }

    @Override
    public final DefaultFactories.InternalFactory getHiltInternalFactoryFactory() {
        Application application = AppInstanceProvider.provideApplication(this.singletonComponent.appModule);
        KeySetBuilder keys = KeySetBuilder.newBuilder();
        keys.add("vn.ca.hope.candidate.viewmodel.BrowseJobViewModel");
        keys.add("vn.ca.hope.candidate.viewmodel.MainViewModel");
        keys.add("vn.ca.hope.candidate.viewmodel.ResultViewModel");
        keys.add("vn.ca.hope.candidate.viewmodel.SearchViewModel");
        return FactoryCreator.create(application, keys.build(), new ViewModelComponentBuilder(this.singletonComponent, this.activityRetainedComponent));
    }

    @Override
    public final void injectMainSearchActivityV2(MainSearchActivityV2 instance) {
        instance.apiDataSource = this.singletonComponent.apiDataSource.get();
    }

    @Override
    public final void injectBaseActivity(BaseActivity instance) {
        instance.apiDataSource = this.singletonComponent.apiDataSource.get();
    }


    @Override
    public final void injectHomeActivity(HomeActivity instance) {
        instance.apiDataSource = this.singletonComponent.apiDataSource.get();
        ApiDataSource source = this.singletonComponent.apiDataSource.get();
    }
}

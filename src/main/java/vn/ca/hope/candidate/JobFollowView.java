package vn.ca.hope.candidate;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * The fragment component: the app's Hilt fragments reach their activity's view-model factory
 * through it. Its fragments have no fields to inject.
 */
final class JobFollowView extends CandidateSearchFragmentBase {
    private final ActivityComponentImpl activityComponent;

    JobFollowView(ActivityComponentImpl activityComponent) {
        this.activityComponent = activityComponent;
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        return activityComponent.getHiltInternalFactoryFactory();
    }

    @Override
    public void inject() {
    }

    @Override
    public void onInjected() {
    }
}

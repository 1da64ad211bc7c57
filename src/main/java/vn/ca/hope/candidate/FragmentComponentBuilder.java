package vn.ca.hope.candidate;

import androidx.fragment.app.Fragment;

import java.util.Objects;

import components.FragmentComponent;
import injection.FragmentScopeBuilder;
import support.Preconditions;

final class FragmentComponentBuilder implements FragmentScopeBuilder {

     private Fragment fragment;
     private final SingletonComponentImpl singletonComponent;
     private final ActivityRetainedComponentImpl activityRetainedComponent;
     private final ActivityComponentImpl activityComponent;

    FragmentComponentBuilder(SingletonComponentImpl singletonComponent, ActivityRetainedComponentImpl activityRetainedComponent,
            ActivityComponentImpl activityComponent) {
        this.singletonComponent = singletonComponent;
        this.activityRetainedComponent = activityRetainedComponent;
        this.activityComponent = activityComponent;
    }

    @Override
    public final FragmentScopeBuilder fragment(Fragment fragment) {
        Objects.requireNonNull(fragment);
        this.fragment = fragment;
        return this;
    }

    @Override
    public final FragmentComponent build() {
        Preconditions.checkBuilderRequirement(this.fragment, Fragment.class);
        return new JobFollowView(this.activityComponent);
    }
}

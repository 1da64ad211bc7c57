/*
 * Builder for the fragment-level component, created by ActivityComponentImpl with that component's
 * parents. The caller sets a non-null fragment. build then checks that it was set and returns a
 * JobFollowView made from the activity component.
 */
package vn.ca.hope.candidate;

import androidx.fragment.app.Fragment;

import java.util.Objects;

import dagger.hilt.android.components.FragmentComponent;
import dagger.internal.Preconditions;

final class FragmentComponentBuilder implements dagger.hilt.android.internal.builders.FragmentComponentBuilder {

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
    public final FragmentComponentBuilder fragment(Fragment fragment) {
        Objects.requireNonNull(fragment);
        this.fragment = fragment;
        return this;
    }

    @Override
    public final FragmentComponent build() {
        // Throws if fragment was never called, so callers must set it before build.
        Preconditions.checkBuilderRequirement(this.fragment, Fragment.class);
        return new JobFollowView(this.activityComponent);
    }
}

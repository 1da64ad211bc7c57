/*
 * Assembles the per-activity component. The caller passes the activity first. build then checks
 * that one was given and creates an ActivityComponentImpl tied to the singleton and
 * activity-retained components this builder was constructed with.
 */
package vn.ca.hope.candidate;

import android.app.Activity;

import java.util.Objects;

import dagger.hilt.android.components.ActivityComponent;
import dagger.internal.Preconditions;

final class ActivityComponentBuilder implements dagger.hilt.android.internal.builders.ActivityComponentBuilder {

     private Activity activity;
     private final SingletonComponentImpl singletonComponent;
     private final ActivityRetainedComponentImpl activityRetainedComponent;

    ActivityComponentBuilder(SingletonComponentImpl singletonComponent, ActivityRetainedComponentImpl activityRetainedComponent) {
        this.singletonComponent = singletonComponent;
        this.activityRetainedComponent = activityRetainedComponent;
    }

    @Override
    public final ActivityComponentBuilder activity(Activity activity) {
        // A null activity fails here at once rather than later in build.
        Objects.requireNonNull(activity);
        this.activity = activity;
        return this;
    }

    @Override
    public final ActivityComponent build() {
        Preconditions.checkBuilderRequirement(this.activity, Activity.class);
        return new ActivityComponentImpl(this.singletonComponent, this.activityRetainedComponent);
    }
}

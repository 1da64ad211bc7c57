package vn.ca.hope.candidate;

import android.app.Activity;

import java.util.Objects;

import components.ActivityComponent;
import injection.ActivityScopeBuilder;
import support.Preconditions;

final class ActivityComponentBuilder implements ActivityScopeBuilder {

     private Activity activity;
     private final SingletonComponentImpl singletonComponent;
     private final ActivityRetainedComponentImpl activityRetainedComponent;

    ActivityComponentBuilder(SingletonComponentImpl singletonComponent, ActivityRetainedComponentImpl activityRetainedComponent) {
        this.singletonComponent = singletonComponent;
        this.activityRetainedComponent = activityRetainedComponent;
    }

    @Override
    public final ActivityScopeBuilder activity(Activity activity) {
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

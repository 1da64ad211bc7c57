package vn.ca.hope.candidate;

import androidx.lifecycle.SavedStateHandle;

import java.util.Objects;

import components.ViewModelComponent;
import injection.LifecycleComponentBuilder;
import support.Preconditions;

final class ViewModelComponentBuilder implements LifecycleComponentBuilder {
    private SavedStateHandle savedStateHandle;
    private final SingletonComponentImpl singletonComponent;
    private final ActivityRetainedComponentImpl activityRetainedComponent;

    ViewModelComponentBuilder(SingletonComponentImpl singletonComponent, ActivityRetainedComponentImpl activityRetainedComponent) {
        this.singletonComponent = singletonComponent;
        this.activityRetainedComponent = activityRetainedComponent;
    }

    @Override
    public final LifecycleComponentBuilder savedStateHandle(SavedStateHandle savedStateHandle) {
        Objects.requireNonNull(savedStateHandle);
        this.savedStateHandle = savedStateHandle;
        return this;
    }

    @Override
    public final ViewModelComponent build() {
        Preconditions.checkBuilderRequirement(this.savedStateHandle, SavedStateHandle.class);
        return new ViewModelFactories(this.singletonComponent, this.activityRetainedComponent);
    }
}

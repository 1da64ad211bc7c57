/*
 * Builder for the ViewModel-level component, which ActivityComponentImpl passes to the Hilt
 * ViewModel factory. A non-null SavedStateHandle must be supplied before build. build checks it
 * and returns ViewModelFactories made from the singleton and activity-retained components.
 */
package vn.ca.hope.candidate;

import androidx.lifecycle.SavedStateHandle;

import java.util.Objects;

import dagger.hilt.android.components.ViewModelComponent;
import dagger.internal.Preconditions;

final class ViewModelComponentBuilder implements dagger.hilt.android.internal.builders.ViewModelComponentBuilder {
    private SavedStateHandle savedStateHandle;
    private final SingletonComponentImpl singletonComponent;
    private final ActivityRetainedComponentImpl activityRetainedComponent;

    ViewModelComponentBuilder(SingletonComponentImpl singletonComponent, ActivityRetainedComponentImpl activityRetainedComponent) {
        this.singletonComponent = singletonComponent;
        this.activityRetainedComponent = activityRetainedComponent;
    }

    @Override
    public final ViewModelComponentBuilder savedStateHandle(SavedStateHandle savedStateHandle) {
        // Null is rejected at once instead of failing later in build.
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

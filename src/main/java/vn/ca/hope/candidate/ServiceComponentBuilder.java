package vn.ca.hope.candidate;

import components.ActivityRetainedComponent;
import injection.RetainedScopeBuilder;

final class ServiceComponentBuilder implements RetainedScopeBuilder {
    private final SingletonComponentImpl singletonComponent;

    ServiceComponentBuilder(SingletonComponentImpl singletonComponent) {
        this.singletonComponent = singletonComponent;
    }

    @Override
    public final ActivityRetainedComponent build() {
        return new ActivityRetainedComponentImpl(this.singletonComponent);
    }
}

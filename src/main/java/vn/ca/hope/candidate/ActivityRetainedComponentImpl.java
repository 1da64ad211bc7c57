package vn.ca.hope.candidate;

import di.RetainedLifecycle;
import injection.ActivityScopeBuilder;
import providers.InstanceProvider;
import scoping.DoubleCheck;

final class ActivityRetainedComponentImpl extends HiltActivityBase {
    private final ActivityRetainedComponentImpl self = this;
    private InstanceProvider provider;
    private final SingletonComponentImpl singletonComponent;

    ActivityRetainedComponentImpl(SingletonComponentImpl singletonComponent) {
        this.singletonComponent = singletonComponent;
        this.provider = DoubleCheck.provider(new Provider2<>());
    }

    @Override
    public final RetainedLifecycle getActivityRetainedLifecycle() {
        return (RetainedLifecycle) this.provider.get();
    }

    @Override
    public final ActivityScopeBuilder activityComponentBuilder() {
        return new ActivityComponentBuilder(this.singletonComponent, this.self);
    }

    private static final class Provider2<T> implements InstanceProvider<T> {
        @Override
        @SuppressWarnings("unchecked")
        public final T get() {
            return (T) dagger.hilt.android.internal.managers.d_2.a();
        }

        Provider2() {
        }
    }
}

/*
 * Activity-retained component. It holds one ActivityRetainedLifecycle for its lifetime and creates
 * activity component builders that point back to itself and the singleton component. The lifecycle
 * is made on the first getActivityRetainedLifecycle call and reused after that, because its
 * provider is wrapped in DoubleCheck.
 */
package vn.ca.hope.candidate;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_Lifecycle_Factory;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;

final class ActivityRetainedComponentImpl extends HiltActivityBase {
    private final ActivityRetainedComponentImpl self = this;
    private Provider provider;
    private final SingletonComponentImpl singletonComponent;

    ActivityRetainedComponentImpl(SingletonComponentImpl singletonComponent) {
        this.singletonComponent = singletonComponent;
        this.provider = DoubleCheck.provider(new Provider2<>());
    }

    @Override
    public final ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        return (ActivityRetainedLifecycle) this.provider.get();
    }

    @Override
    public final ActivityComponentBuilder activityComponentBuilder() {
        return new vn.ca.hope.candidate.ActivityComponentBuilder(this.singletonComponent, this.self);
    }

    private static final class Provider2<T> implements Provider<T> {
        @Override
        @SuppressWarnings("unchecked")
        public final T get() {
            // Makes a new lifecycle object on each call. The DoubleCheck wrapper calls it only
            // once, and the unchecked cast matches the cast in getActivityRetainedLifecycle.
            return (T) ActivityRetainedComponentManager_Lifecycle_Factory.newInstance();
        }

        Provider2() {
        }
    }
}

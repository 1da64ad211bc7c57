package vn.ca.hope.candidate;

import androidx.multidex.MultiDexApplication;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;

abstract class BaseApplication extends MultiDexApplication implements GeneratedComponentManager<Object> {
  private boolean injected = false;
  /**
   * The callback wraps this application in the app module before building the application
   * component.
   */
  private final ApplicationComponentManager componentManager
      = new ApplicationComponentManager(new ComponentSupplier() {
          @Override public final Object get() {
            ApplicationComponentBuilder builder = new ApplicationComponentBuilder();
            builder.setAppModule(new ApplicationContextModule(BaseApplication.this));
            return builder.build();
          }
        });

  @Override
  public final Object generatedComponent() {
    return componentManager.generatedComponent();
  }

  @Override
  public void onCreate() {
    // The flag keeps injection to a single run, and injection finishes before super.onCreate runs.
    if (!injected) {
      injected = true;
      ApplicationInjector injector = (ApplicationInjector) generatedComponent();
      HopeApplication application = (HopeApplication) this;
      injector.inject();
    }
    super.onCreate();
  }
}

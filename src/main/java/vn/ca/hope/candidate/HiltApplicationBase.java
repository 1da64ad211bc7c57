package vn.ca.hope.candidate;

import androidx.multidex.MultiDexApplication;

abstract class HiltApplicationBase extends MultiDexApplication implements H5.b_2 {
  private boolean injected = false;
  /**
   * The callback wraps this application in the app module before building the application
   * component.
   */
  private final dagger.hilt.android.internal.managers.e componentManager
      = new dagger.hilt.android.internal.managers.e(new dagger.hilt.android.internal.managers.f_2() {
          @Override public final Object get() {
            ApplicationComponentBuilder builder = new ApplicationComponentBuilder();
            builder.appModule(new G5.a_2(HiltApplicationBase.this));
            return builder.build();
          }
        });

  @Override
  public final Object e() {
    return componentManager.e();
  }

  @Override
  public void onCreate() {
    // The flag keeps injection to a single run, and injection finishes before super.onCreate runs.
    if (!injected) {
      injected = true;
      ApplicationInjector injector = (ApplicationInjector) e();
      HopeApplication application = (HopeApplication) this;
      injector.inject();
    }
    super.onCreate();
  }
}

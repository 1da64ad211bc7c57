/*
 * Activity base that owns a Hilt activity component. generatedComponent creates the
 * ActivityComponentManager on first use, and the constructor registers MainActivityCallback to run
 * once a context is available. injectOnce runs the component's inject at most once per instance.
 * The default ViewModel factory is wrapped with Hilt's activity factory.
 */
package vn.ca.hope.candidate;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class Hilt_MainActivityV2 extends AppCompatActivity implements GeneratedComponentManager<Object> {
    private volatile ActivityComponentManager componentManager;

    private final Object componentLock = new Object();
    
    private boolean injected = false;
    
    @Override
    public final Object generatedComponent() {
        
        // Double-checked locking: the volatile field is read without the lock, and the second
        // check under componentLock stops two threads from each building a manager.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    Hilt_MainActivityV2() {
        super();
        this.addOnContextAvailableListener(new MainActivityCallback(this));
    }
    
    protected final void injectOnce() {
        if (!injected) {
            injected = true;
            ((Injectable) generatedComponent()).inject();
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory
    () {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory
        ());
    }
}

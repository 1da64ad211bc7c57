/*
 * Hilt base for SearchFragment2: it owns the fragment's component, wraps its context and layout
 * inflater so that they resolve through that component, routes the default view-model factory
 * through Hilt, and runs injection once on first attach. The component manager is created lazily
 * and then shared. ensureInjected builds the context wrapper on the first attach or the first
 * getContext call. Either onAttach override may run first; the injected flag lets only the first
 * one cast the component to InjectionCallback and call onInjected.
 */
package app.candidate.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class HiltSearchFragmentBase extends Fragment implements GeneratedComponentManager {
     private ViewComponentManager.FragmentContextWrapper injectedContext;
     private boolean contextInjected;
     /**
      * Volatile so the unlocked first check in generatedComponent sees a manager that is fully
      * built by another thread.
      */
     private volatile FragmentComponentManager componentManager;
     private final Object componentLock = new Object();
     private boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the lock is taken only while the manager is still missing, and
        // the second check stops two threads from both creating one.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final void onAttach( Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper wrapper = this.injectedContext;
        boolean sameActivity = true;
        // An existing wrapper tied to another activity means the fragment was kept across hosts;
        // the check below then fails, while a reattach to the same activity passes.
        if (wrapper != null && FragmentComponentManager.findActivity(this.injectedContext) != activity) {
            sameActivity = false;
        }

        dagger.hilt.internal.Preconditions.checkState( sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained." );
        this.ensureInjected();
        if (!this.injected) {
            this.injected = true;
            InjectionCallback callback = (InjectionCallback) this.generatedComponent();
            // Fails with ClassCastException if a subclass other than SearchFragment2 extends this
            // base.
            SearchFragment2 fragment = (SearchFragment2) this;
            callback.onInjected();
        }
    }

    @Override
    public final void onAttach( Context context) {
        super.onAttach(context);
        this.ensureInjected();
        if (!this.injected) {
            this.injected = true;
            InjectionCallback callback = (InjectionCallback) this.generatedComponent();
            SearchFragment2 fragment = (SearchFragment2) this;
            callback.onInjected();
        }
    }

    HiltSearchFragmentBase() {
    }

    private void ensureInjected() {
        if (this.injectedContext == null) {
            // Uses super.getContext because this class's getContext calls ensureInjected and would
            // re-enter it.
            this.injectedContext = (ViewComponentManager.FragmentContextWrapper)FragmentComponentManager.createContextWrapper( super.getContext(), this );
            // contextInjected holds the result of isFragmentGetContextFixDisabled, and getContext
            // reads it below.
            this.contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Before the first attach, or after detach while the fix is enabled, this returns null.
        // When the fix is disabled, the wrapper keeps being returned even after the host context
        // is gone.
        if (super.getContext() == null && !this.contextInjected) {
            return null;
        } else {
            this.ensureInjected();
            return this.injectedContext;
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The plain fragment factory is handed to Hilt, which wraps it so that Hilt view models
        // can be built; ViewModelFactoryGetter ends here for SearchFragment2.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated with the cloned inflater see the component-backed wrapper as their
        // context.
        return inflater.cloneInContext(
            FragmentComponentManager.createContextWrapper(inflater, this)
        );
    }
}

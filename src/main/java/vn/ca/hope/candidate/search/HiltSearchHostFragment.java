/*
 * Adds Hilt wiring to a data-binding fragment whose concrete type must be ResultsTabFragment,
 * since attach casts this to it. On the first attach, through either overload, it builds the
 * context wrapper, then casts the lazily created component to ResultListener and injects. Later
 * attaches only repeat the activity check and the wrapper lookup. getContext, onGetLayoutInflater
 * and getDefaultViewModelProviderFactory return Hilt-aware replacements for the defaults.
 */
package vn.ca.hope.candidate.search;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import vn.ca.hope.candidate.base.BaseBindingFragment;

public abstract class HiltSearchHostFragment<VB extends ViewDataBinding> extends BaseBindingFragment<VB> implements dagger.hilt.internal.GeneratedComponentManager {

    private ViewComponentManager.FragmentContextWrapper contextWrapper;
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();
    private boolean hasFallbackContext;
    private boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // The fast path skips the lock once the manager exists. The check is repeated inside the
        // lock so that concurrent first calls create only one manager.
        if(componentManager == null) {
           Object lock = componentLock;
           synchronized(lock) {
              if(componentManager == null) {
                 componentManager = new FragmentComponentManager(this);
              }
           }
        }

        return componentManager.generatedComponent();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper wrapper = contextWrapper;
        boolean sameActivity;
        // The check fails only when a wrapper from an earlier attach resolves to a different
        // activity than the one given now; checkState then throws IllegalStateException.
        if(wrapper != null && FragmentComponentManager.findActivity(wrapper) != activity) {
           sameActivity = false;
        } else {
           sameActivity = true;
        }

        dagger.hilt.internal.Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        // inject only on the first attach
        if(!injected) {
           // Marked before injecting, so any nested attach reached during injection finds the flag
           // set and skips.
           injected = true;
           ResultListener injector = (ResultListener) this.generatedComponent();
           ResultsTabFragment fragment = (ResultsTabFragment) this;
           injector.inject();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        if(!injected) {
           injected = true;
           ResultListener injector = (ResultListener) this.generatedComponent();
           ResultsTabFragment fragment = (ResultsTabFragment) this;
           injector.inject();
        }
    }

    private void ensureContextWrapper() {
        if(contextWrapper == null) {
           contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
           // Captured together with the wrapper, so it reflects the context of the first attach
           // and is not re-read later.
           hasFallbackContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        if(super.getContext() == null && !hasFallbackContext) {
           return null;
        } else {
           this.ensureContextWrapper();
           return this.contextWrapper;
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        var inflater = super.onGetLayoutInflater(bundle);
        // The inflater is cloned with a component wrapper as its context, so views inflated from
        // it can reach the fragment's component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}

/*
 * Follows the same steps as HiltSearchFragmentBase but injects through SuggestFragmentInjector.
 * generatedComponent builds the FragmentComponentManager once under componentLock. ensureInjected
 * creates the context wrapper from the host's own context on the first attach or the first
 * getContext call. Both onAttach overrides share the injected flag, so inject runs once whichever
 * of them is called first.
 */
package app.candidate.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.internal.Preconditions;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Hilt base for BrowseJobFragment. It supplies the component, wraps the context and inflater, and
 * injects once on first attach.
 */
public abstract class HiltSuggestFragmentBase extends Fragment implements GeneratedComponentManager {
   private ViewComponentManager.FragmentContextWrapper injectedContext;
   private boolean contextInjected;
   /**
    * Volatile, so a manager published inside the lock is seen whole by the unlocked null check.
    */
   private volatile FragmentComponentManager componentManager;
   private final Object componentLock = new Object();
   private boolean injected = false;

   @Override
   public final Object generatedComponent() {
      // The first check skips the lock once the manager exists; the second keeps two racing
      // threads from each building a manager.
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
   public final void onAttach(Activity activity) {
      super.onAttach(activity);
      ViewComponentManager.FragmentContextWrapper wrapper = this.injectedContext;
      boolean sameActivity = true;
      // Passes when no wrapper exists yet or when the wrapper's activity is the one attaching; a
      // different activity fails the precondition below.
      if (wrapper != null && FragmentComponentManager.findActivity(this.injectedContext) != activity) {
         sameActivity = false;
      }

      Preconditions.checkState(
         sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
      );
      // The wrapper must exist before inject runs, so that anything injected reads the wrapped
      // context.
      this.ensureInjected();
      if (!this.injected) {
         this.injected = true;
         SuggestFragmentInjector injector = (SuggestFragmentInjector) this.generatedComponent();
         // The cast fails for any subclass other than BrowseJobFragment.
         BrowseJobFragment fragment = (BrowseJobFragment) this;
         injector.inject();
      }
   }

   @Override
   public final void onAttach(Context context) {
      super.onAttach(context);
      this.ensureInjected();
      // Whichever onAttach runs first sets the flag, so the other one skips the injector.
      if (!this.injected) {
         this.injected = true;
         SuggestFragmentInjector injector = (SuggestFragmentInjector) this.generatedComponent();
         BrowseJobFragment fragment = (BrowseJobFragment) this;
         injector.inject();
      }
   }

   HiltSuggestFragmentBase() {
   }

   private void ensureInjected() {
      if (this.injectedContext == null) {
         // super.getContext is the host's own context; calling the override here would loop back
         // into ensureInjected.
         this.injectedContext = (ViewComponentManager.FragmentContextWrapper)FragmentComponentManager.createContextWrapper(
            super.getContext(), this
         );
         // Read once, together with the wrapper, and consulted by getContext on every later call.
         this.contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      }
   }

   @Override
   public final Context getContext() {
      // With the fix enabled this returns null once detached; with it disabled, the wrapper from
      // the first attach is still returned.
      if (super.getContext() == null && !this.contextInjected) {
         return null;
      } else {
         this.ensureInjected();
         return this.injectedContext;
      }
   }

   @Override
   public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      // Hands the fragment's plain factory to Hilt's DefaultViewModelFactories, which wraps it for
      // Hilt-built view models.
      return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
   }

   @Override
   public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
      LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
      // The clone carries the component-backed context wrapper, so views inflated from it can
      // reach the component.
      return inflater.cloneInContext(
         FragmentComponentManager.createContextWrapper(inflater, this)
      );
   }
}

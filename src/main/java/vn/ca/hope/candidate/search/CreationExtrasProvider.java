/*
 * Supplies view model creation extras when invoked. It reads the lazily held store owner; if that
 * owner provides default view model factories, it returns the owner's default creation extras, and
 * otherwise, or when those are null, it returns a fixed static fallback.
 */
package vn.ca.hope.candidate.search;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStoreOwner;

public final class CreationExtrasProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    final kotlin.Lazy $owner$delegate;

    public CreationExtrasProvider(kotlin.Lazy ownerDelegate) {
        super(0);
        $owner$delegate = ownerDelegate;
    }

    @Override
    public final Object invoke() {

        // Reading the lazy value here, and not in the constructor, delays resolving the owner
        // until extras are first requested.
        ViewModelStoreOwner owner = ((androidx.lifecycle.ViewModelStoreOwner) $owner$delegate.getValue());

        HasDefaultViewModelProviderFactory vmOwner = owner instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory)owner : null;
        z0.a_2 extras = vmOwner != null ? vmOwner.getDefaultViewModelCreationExtras() : null;
        return extras != null ? extras: z0.a_2.a_3.b;
    }
}

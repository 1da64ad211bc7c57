/*
 * Supplies the ViewModelProvider.Factory for SearchFragment2's view-model lazy. It resolves the
 * owner from the shared lazy and takes the owner's default factory, falling back to the fragment's
 * own default factory when the owner lacks HasDefaultViewModelProviderFactory or returns null.
 */
package app.candidate.fragments;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ViewModelFactoryGetter extends Lambda implements Function0 {
    final Fragment fragment;
    final Lazy ownerLazy;

    public ViewModelFactoryGetter(Fragment fragment, Lazy lazyOwner) {
        super(0);
        this.fragment = fragment;
        this.ownerLazy = lazyOwner;
    }

    @Override
    public final Object invoke() {

        ViewModelStoreOwner owner = ((androidx.lifecycle.ViewModelStoreOwner) ownerLazy.getValue());
		HasDefaultViewModelProviderFactory testOwner = (owner instanceof HasDefaultViewModelProviderFactory) ? (HasDefaultViewModelProviderFactory) owner : null;

        ViewModelProvider.Factory factory;
        ViewModelProvider.Factory ownerFactory;
        // The owner's factory is fetched once, inside the condition. For SearchFragment2 the owner
        // is the fragment itself, so both branches reach the Hilt-wrapped factory of
        // HiltSearchFragmentBase.
        if (testOwner != null && (ownerFactory = testOwner.getDefaultViewModelProviderFactory()) != null) {
            factory = ownerFactory;
        } else {
            factory = fragment.getDefaultViewModelProviderFactory();
        }

        // Throws, with this expression text as the message, if both sources yield null.
        Intrinsics.checkNotNullExpressionValue(factory, "(owner as? HasDefaultVie\u2026tViewModelProviderFactory");
        return factory;
    }
}

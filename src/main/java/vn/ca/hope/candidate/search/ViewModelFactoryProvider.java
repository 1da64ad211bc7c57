/*
 * Chooses the factory for ResultsTabFragment's view model. It resolves the lazy store owner and
 * uses that owner's default factory if the owner provides one, otherwise the default factory of
 * the fragment given at construction.
 */
package vn.ca.hope.candidate.search;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

public final class ViewModelFactoryProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    final Fragment fragment;
    final kotlin.Lazy $owner$delegate;

    public ViewModelFactoryProvider(Fragment fragment, kotlin.Lazy ownerDelegate) {
        super(0);
        this.fragment = fragment;
        $owner$delegate = ownerDelegate;
    }


    @Override
    public final Object invoke() {
        ViewModelProvider.Factory factory;
        ViewModelStoreOwner owner = ((androidx.lifecycle.ViewModelStoreOwner) $owner$delegate.getValue());
        HasDefaultViewModelProviderFactory vmOwner = owner instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) owner : null;
        factory = vmOwner != null ? vmOwner.getDefaultViewModelProviderFactory() : null;

        ViewModelProvider.Factory dispatcher = factory;
        // With the fragment itself as owner, both paths yield the fragment's factory; the fallback
        // matters only for an owner that does not implement HasDefaultViewModelProviderFactory.
        if (factory == null) {
            dispatcher = this.fragment.getDefaultViewModelProviderFactory();
        }

        // Throws instead of returning when the fallback also gives null, so callers never receive
        // a null factory.
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(dispatcher, "(owner as? HasDefaultVie\u2026tViewModelProviderFactory");
        return dispatcher;
    }
}

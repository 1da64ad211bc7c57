package vn.ca.hope.candidate.search;

import androidx.compose.ui.platform.k0_2;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

/**
 * Prefers the owner's default factory. When the owner does not implement
 * HasDefaultViewModelProviderFactory, or returns null, it falls back to the fragment's own default
 * factory, so a factory is always taken from one of the two.
 */
public final class ViewModelFactoryProvider extends i6.n_2 implements h6.a_2 {
    final Fragment fragment;
    final X5.e $owner$delegate;

    public ViewModelFactoryProvider(Fragment fragment, X5.e ownerDelegate) {
        super(0);
        this.fragment = fragment;
        $owner$delegate = ownerDelegate;
    }


    @Override
    public final Object invoke() {
        ViewModelProvider.Factory factory;
        ViewModelStoreOwner owner = k0_2.b($owner$delegate);
        HasDefaultViewModelProviderFactory vmOwner = owner instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) owner : null;
        factory = vmOwner != null ? vmOwner.getDefaultViewModelProviderFactory() : null;

        ViewModelProvider.Factory dispatcher = factory;
        if (factory == null) {
            dispatcher = this.fragment.getDefaultViewModelProviderFactory();
        }

        i6.m_2.e(dispatcher, "(owner as? HasDefaultVie\u2026tViewModelProviderFactory");
        return dispatcher;
    }
}

package vn.ca.hope.candidate.search;

import androidx.compose.ui.platform.k0_2;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStoreOwner;

/**
 * Owners that do not implement HasDefaultViewModelProviderFactory, or that return null extras, get
 * z0.a_2.a_3.b instead of null.
 */
public final class CreationExtrasProvider extends i6.n_2 implements h6.a_2 {
    final X5.e $owner$delegate;

    public CreationExtrasProvider(X5.e ownerDelegate) {
        super(0);
        $owner$delegate = ownerDelegate;
    }

    @Override
    public final Object invoke() {

        ViewModelStoreOwner owner = k0_2.b($owner$delegate);

        HasDefaultViewModelProviderFactory vmOwner = owner instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory)owner : null;
        z0.a_2 extras = vmOwner != null ? vmOwner.getDefaultViewModelCreationExtras() : null;
        return extras != null ? extras: z0.a_2.a_3.b;
    }
}

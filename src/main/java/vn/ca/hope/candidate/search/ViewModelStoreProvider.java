package vn.ca.hope.candidate.search;

import androidx.compose.ui.platform.k0_2;
import androidx.lifecycle.ViewModelStore;

/**
 * Returns the view model store of the owner taken from the delegate, read again at each call.
 */
public final class ViewModelStoreProvider extends i6.n_2 implements h6.a_2 {
    final X5.e $owner$delegate;

    public ViewModelStoreProvider(X5.e ownerDelegate) {
        super(0);
        $owner$delegate = ownerDelegate;
    }

    @Override
    public final Object invoke() {
        ViewModelStore viewModelStore = k0_2.b($owner$delegate).getViewModelStore();
        i6.m_2.e(viewModelStore, "owner.viewModelStore");
        return viewModelStore;
    }
}

/*
 * Returns the view model store of the lazily resolved owner, resolving that owner on the first
 * call; ResultsTabFragment passes this to createViewModelLazy, so the view model is kept in that
 * owner's store.
 */
package vn.ca.hope.candidate.search;

import androidx.lifecycle.ViewModelStore;

public final class ViewModelStoreProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    final kotlin.Lazy $owner$delegate;

    public ViewModelStoreProvider(kotlin.Lazy ownerDelegate) {
        super(0);
        $owner$delegate = ownerDelegate;
    }

    @Override
    public final Object invoke() {
        ViewModelStore viewModelStore = ((androidx.lifecycle.ViewModelStoreOwner) $owner$delegate.getValue()).getViewModelStore();
        // A null store throws here instead of reaching the view model lazy.
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(viewModelStore, "owner.viewModelStore");
        return viewModelStore;
    }
}

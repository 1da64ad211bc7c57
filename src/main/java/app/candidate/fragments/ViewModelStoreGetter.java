/*
 * Supplies the ViewModelStore for SearchFragment2's view-model lazy. It reads the owner from the
 * same lazy as ViewModelFactoryGetter, so store and factory come from one owner.
 */
package app.candidate.fragments;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreGetter extends Lambda implements Function0 {
    final Lazy ownerLazy;

    public ViewModelStoreGetter(Lazy lazyOwner) {
        super(0);
        this.ownerLazy = lazyOwner;
    }

    @Override
    public final Object invoke() {

        ViewModelStoreOwner owner = ((androidx.lifecycle.ViewModelStoreOwner) ownerLazy.getValue());
        // The owner here is the fragment, so the view model lives in the fragment's own store.
        ViewModelStore store = owner.getViewModelStore();
        // Throws, with this expression text as the message, if the owner returns a null store.
        Intrinsics.checkNotNullExpressionValue(store, "owner.viewModelStore");
        return store;
    }
}

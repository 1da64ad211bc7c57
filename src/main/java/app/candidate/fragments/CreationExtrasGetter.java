/*
 * Supplies the CreationExtras for a view model from a lazily resolved owner. The owner is read
 * from the lazy on each call, and its default extras are used when it implements
 * HasDefaultViewModelProviderFactory.
 */
package app.candidate.fragments;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CreationExtrasGetter extends Lambda implements Function0 {
    final Lazy ownerLazy;

    public CreationExtrasGetter(Lazy lazyOwner) {
        super(0);
        this.ownerLazy = lazyOwner;
    }

    @Override
    public final Object invoke() {

        ViewModelStoreOwner owner = ((androidx.lifecycle.ViewModelStoreOwner) ownerLazy.getValue());
	 	// An owner without default factory support yields null here and takes the fallback below.
	 	HasDefaultViewModelProviderFactory defaultOwner = (owner instanceof HasDefaultViewModelProviderFactory) ? (HasDefaultViewModelProviderFactory) owner : null;
        CreationExtras defaultExtras = defaultOwner != null ? defaultOwner.getDefaultViewModelCreationExtras() : null;
		
        // Never returns null: a missing owner default or a null result both become
        // CreationExtras.Empty.
        return defaultExtras == null
            ? CreationExtras.Empty.INSTANCE
            : defaultExtras;
    }
}

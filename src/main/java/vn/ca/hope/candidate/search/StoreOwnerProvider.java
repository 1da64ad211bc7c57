/*
 * Invokes the wrapped producer and casts its result to a ViewModelStoreOwner; because
 * ResultsTabFragment places this inside a Kotlin lazy, the call and the cast happen only on first
 * access.
 */
package vn.ca.hope.candidate.search;

import androidx.lifecycle.ViewModelStoreOwner;

public final class StoreOwnerProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    final kotlin.jvm.functions.Function0 $ownerProducer;

    public StoreOwnerProvider(kotlin.jvm.functions.Function0 ownerProducer) {
        super(0);
        $ownerProducer = ownerProducer;
    }

    @Override
    public final Object invoke() {
        return (ViewModelStoreOwner) $ownerProducer.invoke();
    }
}

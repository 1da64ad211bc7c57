package saver;

import kotlin.jvm.internal.Lambda;

import functions.Supplier;

// Default value for the registry holder: no registry.
final class NullSupplier extends Lambda implements Supplier {
    public static final NullSupplier INSTANCE = new NullSupplier();

    NullSupplier() {
        super(0);
    }

    @Override
    public final Object invoke() {
        // Always null, so readers of the default holder must handle a missing registry.
        return null;
    }
}

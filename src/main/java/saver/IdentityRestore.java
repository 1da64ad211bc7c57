/*
 * Restore half of the default saver: a one-argument function that returns its argument unchanged
 * and rejects null.
 */
package saver;

import functions.ItemClickCallback;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class IdentityRestore extends Lambda<Object> implements ItemClickCallback<Object, Object> {
    public static final IdentityRestore INSTANCE = new IdentityRestore();

    IdentityRestore() {
        super(1);
    }

    @Override
    public final Object invoke(Object it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return it;
    }
}

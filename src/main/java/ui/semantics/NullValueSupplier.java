/*
 * A zero-argument Kotlin function, shared through INSTANCE, whose invoke always returns null;
 * getOrNull passes it as the fallback.
 */
package ui.semantics;

final class NullValueSupplier extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final NullValueSupplier INSTANCE = new NullValueSupplier();

    NullValueSupplier() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return null;
    }
}

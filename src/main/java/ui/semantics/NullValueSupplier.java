package ui.semantics;

/**
 * One shared fallback whose invoke always returns null.
 */
final class NullValueSupplier extends i6.n_2 implements h6.a_2 {
    public static final NullValueSupplier INSTANCE = new NullValueSupplier();

    NullValueSupplier() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return null;
    }
}

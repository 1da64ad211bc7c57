/*
 * Wraps a long pointer id with equality by value, so two instances made by separate of calls match
 * as map keys and in lookups.
 */
package app.pointer;

public final class PointerId {
    private final long value;

    private PointerId(long value) {
        this.value = value;
    }

    public final long getValue() {
        return this.value;
    }

    @Override
    public final boolean equals(Object other) {
        long value = this.value;
        return other instanceof PointerId && value == ((PointerId) other).value;
    }

    @Override
    public final int hashCode() {
        long value = this.value;
        // Folds the high 32 bits into the low 32 bits; for a small value such as 5 the hash is 5.
        return (int) (value ^ value >>> 32);
    }

    @Override
    public final String toString() {
        return toString_impl(this.value);
    }

    public static final PointerId of(long raw) {
        // Creates a new instance on every call; callers rely on equals, not on identity.
        return new PointerId(raw);
    }

    public static String toString_impl(long raw) {
        return "PointerId(value=" + raw + ")";
    }
}

/*
 * Boxed form of a text range packed into one long: start in the upper 32 bits, end in the lower
 * 32. The static helpers work on the raw long. box and unbox convert between that long and an
 * instance whose equals and hashCode use the same value.
 */
package text.style;

import app.profile.fragments.EnumCodes;

import app.utils.GeneralUtils;

public final class TextRange {
    public static final Companion Companion = new Companion();
    private static final long ZERO = GeneralUtils.packInts(0, 0);
    private final long packedValue;

    public static final class Companion {
    }

    private TextRange(long packedValue) {
        this.packedValue = packedValue;
    }

    public static final long getZero() {
        return ZERO;
    }

    public static final TextRange box(long packedValue) {
        return new TextRange(packedValue);
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof TextRange) && this.packedValue == ((TextRange) obj).packedValue;
    }

    @Override
    public final int hashCode() {
        return hashCodeImpl(this.packedValue);
    }

    @Override
    public final String toString() {
        return formatRange(this.packedValue);
    }

    /**
     * Example: the packed value 0x0000000200000005 formats as "TextRange(2, 5)".
     */
    public static String formatRange(long packedValue) {
        // The start is stored in the upper 32 bits.
        return EnumCodes.newBuilder("TextRange(").append((int) (packedValue >> 32)).append(", ").append(getEnd(packedValue)).append(')').toString();
    }

    /**
     * Keeps the low 32 bits and casts, so the end's sign is kept: low bits 0xFFFFFFFF give -1.
     */
    public static final int getEnd(long packedValue) {
        return (int) (packedValue & 4294967295L);
    }

    /**
     * XORs the high and low halves, the same fold as Long.hashCode, so an instance hashes like
     * hashCodeImpl on its unboxed value.
     */
    public static int hashCodeImpl(long packedValue) {
        return (int) (packedValue ^ (packedValue >>> 32));
    }

    public final long unbox() {
        return this.packedValue;
    }
}

/*
 * Class with no fields whose equals, hashCode and toString work only on fixed values.
 */
package text.style;

import kotlin.jvm.internal.Intrinsics;

import app.utils.GeneralUtils;

import java.util.Objects;

public final class TextLayoutResult {
    /**
     * After the identity and type checks, every comparison takes fixed null or zero arguments. The
     * result for any two instances depends only on Intrinsics.areEqual(null, null), which is true,
     * and on GeneralUtils.packedEquals(0L, 0L).
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TextLayoutResult)) {
            return false;
        }
        TextLayoutResult textLayoutResult = (TextLayoutResult) obj;
        Objects.requireNonNull(textLayoutResult);
        if (!Intrinsics.areEqual(null, null)) {
            return false;
        }
        Objects.requireNonNull(textLayoutResult);
        if (!Intrinsics.areEqual(null, null)) {
            return false;
        }
        Objects.requireNonNull(textLayoutResult);
        if (!GeneralUtils.packedEquals(0L, 0L)) {
            return false;
        }
        Objects.requireNonNull(textLayoutResult);
        Objects.requireNonNull(textLayoutResult);
        Objects.requireNonNull(textLayoutResult);
        return Intrinsics.areEqual(null, null);
    }

    /**
     * throw null raises NullPointerException on every call, so instances cannot be hashed or used
     * as hash keys.
     */
    public int hashCode() {
        throw null;
    }

    public String toString() {
        // Prints fixed text; by operator precedence the size part is "0 x " followed by
        // GeneralUtils.unpackSecond(0L).
        return "TextLayoutResult(layoutInput=" + null + ", multiParagraph=" + null + ", size=" + String.valueOf((int) 0L + " x " + GeneralUtils.unpackSecond(0L)) + ", firstBaseline=" + 0.0f + ", lastBaseline=" + 0.0f + ", placeholderRects=" + null + ")";
    }
}

/*
 * Immutable paragraph formatting value holding alignment, direction and indent, plus a line height
 * stored as a packed TextUnit long. The constructor rejects a negative line height. equals
 * compares all four fields, and hashCode uses only line height and indent.
 */
package text.style;

import app.profile.fragments.EnumCodes;
import kotlin.jvm.internal.Intrinsics;

import appearance.TextAlign;
import appearance.TextDirection;
import appearance.TextIndent;

import unit.TextUnit;

public final class ParagraphStyle {
    /**
     * Packed TextUnit; its number is read through TextUnit.getValue, not from the long directly.
     */
    private final long lineHeight;
    private final TextAlign textAlign;
    private final TextDirection textDirection;
    private final TextIndent textIndent;

    public ParagraphStyle(TextAlign textAlign, TextDirection textDirection, long lineHeight, TextIndent textIndent) {
        this.textAlign = textAlign;
        this.textDirection = textDirection;
        this.lineHeight = lineHeight;
        this.textIndent = textIndent;
        TextUnit.Companion companion = TextUnit.Companion;
        // An unspecified lineHeight (NaN value) is accepted outright. Otherwise a negative
        // value throws IllegalStateException.
        if (Float.isNaN(TextUnit.getValue(lineHeight)) || TextUnit.getValue(lineHeight) >= 0.0f) {
            return;
        }
        // Example: a line height whose value is -2.0 throws with the message "lineHeight can't be
        // negative (-2.0)".
        throw new IllegalStateException(EnumCodes.newBuilder("lineHeight can't be negative (").append(TextUnit.getValue(lineHeight)).append(')').toString());
    }

    /**
     * textAlign, textDirection and textIndent use null-tolerant equality; lineHeight is compared
     * by TextUnit.equalsImpl on the packed longs.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ParagraphStyle)) {
            return false;
        }
        ParagraphStyle paragraphStyle = (ParagraphStyle) obj;
        return Intrinsics.areEqual(this.textAlign, paragraphStyle.textAlign) && Intrinsics.areEqual(this.textDirection, paragraphStyle.textDirection) && TextUnit.equalsImpl(this.lineHeight, paragraphStyle.lineHeight) && Intrinsics.areEqual(this.textIndent, paragraphStyle.textIndent);
    }

    public final long getLineHeight() {
        return this.lineHeight;
    }

    public final TextAlign getTextAlign() {
        return this.textAlign;
    }

    public final TextDirection getTextDirection() {
        return this.textDirection;
    }

    public final TextIndent getTextIndent() {
        return this.textIndent;
    }

    public int hashCode() {
        // textAlign and textDirection do not contribute to the hash
        int lineHeightHash = (TextUnit.hashCodeImpl(this.lineHeight) + 0) * 31;
        TextIndent textIndent = this.textIndent;
        return lineHeightHash + (textIndent != null ? textIndent.hashCode() : 0);
    }

    /**
     * Line height prints through TextUnit.toStringImpl; the other fields print through their own
     * toString.
     */
    public String toString() {
        return EnumCodes.newBuilder("ParagraphStyle(textAlign=").append(this.textAlign).append(", textDirection=").append(this.textDirection).append(", lineHeight=").append((Object) TextUnit.toStringImpl(this.lineHeight)).append(", textIndent=").append(this.textIndent).append(')').toString();
    }
}

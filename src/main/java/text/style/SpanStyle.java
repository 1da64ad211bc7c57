/*
 * Immutable set of character-level styling. Colour and background are packed Color longs, while
 * font size and letter spacing are packed TextUnit longs. Font, shadow, decoration, locale and
 * transform settings are objects. Instances compare field by field in equals, hash through a
 * multiply-by-31 chain, and print every field by name. fontFamily cannot be set through the
 * constructor and is null in every instance.
 */
package text.style;

import app.profile.fragments.EnumCodes;
import kotlin.jvm.internal.Intrinsics;

import appearance.BaselineShift;
import appearance.TextDecoration;
import appearance.TextGeometricTransform;

import font.FontFamily;
import font.FontStyle;
import font.FontSynthesis;
import font.FontWeight;

import graphics.Color;
import graphics.Shadow;

import locale.LocaleList;

import unit.TextUnit;

public final class SpanStyle {
    /**
     * Packed Color value like color, compared and hashed through the Color helpers rather than as
     * a plain long.
     */
    private final long background;
    private final BaselineShift baselineShift;
    private final long color;
    private final FontFamily fontFamily;
    private final String fontFeatureSettings;
    /**
     * Packed TextUnit like letterSpacing, compared through TextUnit.equalsImpl.
     */
    private final long fontSize;
    private final FontStyle fontStyle;
    private final FontSynthesis fontSynthesis;
    private final FontWeight fontWeight;
    private final long letterSpacing;
    private final LocaleList localeList;
    private final Shadow shadow;
    private final TextDecoration textDecoration;
    private final TextGeometricTransform textGeometricTransform;

    /**
     * Takes thirteen arguments for fourteen fields; str is stored as fontFeatureSettings, and no
     * argument is checked, so every object field may be null.
     */
    public SpanStyle(long color, long fontSize, FontWeight fontWeight, FontStyle fontStyle, FontSynthesis fontSynthesis, String str, long letterSpacing, BaselineShift baselineShift, TextGeometricTransform textGeometricTransform, LocaleList localeList, long background, TextDecoration textDecoration, Shadow shadow) {
        this.color = color;
        this.fontSize = fontSize;
        this.fontWeight = fontWeight;
        this.fontStyle = fontStyle;
        this.fontSynthesis = fontSynthesis;
        // Always null, so getFontFamily returns null and no two styles differ by font family in
        // equals or hashCode; toString prints it as null.
        this.fontFamily = null;
        this.fontFeatureSettings = str;
        this.letterSpacing = letterSpacing;
        this.baselineShift = baselineShift;
        this.textGeometricTransform = textGeometricTransform;
        this.localeList = localeList;
        this.background = background;
        this.textDecoration = textDecoration;
        this.shadow = shadow;
    }

    /**
     * All fourteen fields must match: the packed longs through Color.equalsImpl and
     * TextUnit.equalsImpl, the objects through null-tolerant equality.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SpanStyle)) {
            return false;
        }
        SpanStyle spanStyle = (SpanStyle) obj;
        return Color.equalsImpl(this.color, spanStyle.color) && TextUnit.equalsImpl(this.fontSize, spanStyle.fontSize) && Intrinsics.areEqual(this.fontWeight, spanStyle.fontWeight) && Intrinsics.areEqual(this.fontStyle, spanStyle.fontStyle) && Intrinsics.areEqual(this.fontSynthesis, spanStyle.fontSynthesis) && Intrinsics.areEqual(this.fontFamily, spanStyle.fontFamily) && Intrinsics.areEqual(this.fontFeatureSettings, spanStyle.fontFeatureSettings) && TextUnit.equalsImpl(this.letterSpacing, spanStyle.letterSpacing) && Intrinsics.areEqual(this.baselineShift, spanStyle.baselineShift) && Intrinsics.areEqual(this.textGeometricTransform, spanStyle.textGeometricTransform) && Intrinsics.areEqual(this.localeList, spanStyle.localeList) && Color.equalsImpl(this.background, spanStyle.background) && Intrinsics.areEqual(this.textDecoration, spanStyle.textDecoration) && Intrinsics.areEqual(this.shadow, spanStyle.shadow);
    }

    public final long getBackground() {
        return this.background;
    }

    public final BaselineShift getBaselineShift() {
        return this.baselineShift;
    }

    public final long getColor() {
        return this.color;
    }

    public final FontFamily getFontFamily() {
        return this.fontFamily;
    }

    public final String getFontFeatureSettings() {
        return this.fontFeatureSettings;
    }

    public final long getFontSize() {
        return this.fontSize;
    }

    public final FontStyle getFontStyle() {
        return this.fontStyle;
    }

    public final FontSynthesis getFontSynthesis() {
        return this.fontSynthesis;
    }

    public final FontWeight getFontWeight() {
        return this.fontWeight;
    }

    public final long getLetterSpacing() {
        return this.letterSpacing;
    }

    public final LocaleList getLocaleList() {
        return this.localeList;
    }

    public final Shadow getShadow() {
        return this.shadow;
    }

    public final TextDecoration getTextDecoration() {
        return this.textDecoration;
    }

    public final TextGeometricTransform getTextGeometricTransform() {
        return this.textGeometricTransform;
    }

    /**
     * Each step adds the next field's hash, 0 for null, and multiplies by 31. The fields go in
     * declaration-like order: color, fontSize, fontWeight, fontStyle, fontSynthesis, fontFamily,
     * fontFeatureSettings, letterSpacing, baselineShift, textGeometricTransform, localeList,
     * background, textDecoration, shadow.
     */
    public int hashCode() {
        int colorHash = Color.hashCodeImpl(this.color) * 31;
        int fontSizeHash = (TextUnit.hashCodeImpl(this.fontSize) + colorHash) * 31;
        FontWeight fontWeight = this.fontWeight;
        int hashCode = (fontSizeHash + (fontWeight != null ? fontWeight.hashCode() : 0)) * 31;
        // fontStyle and fontSynthesis do not contribute to the hash
        FontFamily fontFamily = this.fontFamily;
        int hashCode2 = (((hashCode + 0) * 31 + 0) * 31 + (fontFamily != null ? fontFamily.hashCode() : 0)) * 31;
        String str = this.fontFeatureSettings;
        int hashCode3 = (hashCode2 + (str != null ? str.hashCode() : 0)) * 31;
        int letterSpacingHash = (TextUnit.hashCodeImpl(this.letterSpacing) + hashCode3) * 31;
        BaselineShift baselineShift = this.baselineShift;
        // baselineShift contributes Float.floatToIntBits of its value rather than its own
        // hashCode.
        int hashCode4 = (letterSpacingHash + (baselineShift != null ? Float.floatToIntBits(baselineShift.getValue()) : 0)) * 31;
        TextGeometricTransform textGeometricTransform = this.textGeometricTransform;
        int hashCode5 = (hashCode4 + (textGeometricTransform != null ? textGeometricTransform.hashCode() : 0)) * 31;
        LocaleList localeList = this.localeList;
        int hashCode6 = (hashCode5 + (localeList != null ? localeList.hashCode() : 0)) * 31;
        int backgroundHash = (Color.hashCodeImpl(this.background) + hashCode6) * 31;
        TextDecoration textDecoration = this.textDecoration;
        int hashCode7 = (backgroundHash + (textDecoration != null ? textDecoration.hashCode() : 0)) * 31;
        Shadow shadow = this.shadow;
        // shadow is added last, without a final multiplication by 31.
        int shadowHash = 0;
        if (shadow != null) {
            shadowHash = shadow.hashCode();
        }
        return hashCode7 + shadowHash;
    }

    /**
     * Colours print through Color.toStringImpl, and font size and letter spacing through
     * TextUnit.toStringImpl. Other fields use their own toString, and null fields print as "null".
     */
    public String toString() {
        return EnumCodes.newBuilder("SpanStyle(color=").append((Object) Color.toStringImpl(this.color)).append(", fontSize=").append((Object) TextUnit.toStringImpl(this.fontSize))
                .append(", fontWeight=").append(this.fontWeight).append(", fontStyle=").append(this.fontStyle).append(", fontSynthesis=").append(this.fontSynthesis)
                .append(", fontFamily=").append(this.fontFamily).append(", fontFeatureSettings=").append((Object) this.fontFeatureSettings)
                .append(", letterSpacing=").append((Object) TextUnit.toStringImpl(this.letterSpacing)).append(", baselineShift=").append(this.baselineShift)
                .append(", textGeometricTransform=").append(this.textGeometricTransform).append(", localeList=").append(this.localeList).append(", background=")
                .append((Object) Color.toStringImpl(this.background)).append(", textDecoration=").append(this.textDecoration).append(", shadow=").append(this.shadow)
                .append(')').toString();
    }
}

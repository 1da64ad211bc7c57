/*
 * Annotation carrying a verbatim string and compared, hashed and printed by that string alone; the
 * constructor rejects null through Kotlin's parameter check.
 */
package text.style;

import app.profile.fragments.EnumCodes;
import kotlin.jvm.internal.Intrinsics;
import app.views.ShadowGravityHelper;

public final class VerbatimTtsAnnotation extends Annotation2 {
    private final String verbatim;

    public VerbatimTtsAnnotation(String str) {
        super(null);
        Intrinsics.checkNotNullParameter(str, "verbatim");
        this.verbatim = str;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof VerbatimTtsAnnotation) && Intrinsics.areEqual(this.verbatim, ((VerbatimTtsAnnotation) obj).verbatim);
    }

    public final String getVerbatim() {
        return this.verbatim;
    }

    public int hashCode() {
        return this.verbatim.hashCode();
    }

    public String toString() {
        // Appends the verbatim text and ')' to a builder started with the prefix, giving
        // VerbatimTtsAnnotation(verbatim=...) with the text in place of the dots.
        return ShadowGravityHelper.appendAndBuild(EnumCodes.newBuilder("VerbatimTtsAnnotation(verbatim="), this.verbatim, ')');
    }
}

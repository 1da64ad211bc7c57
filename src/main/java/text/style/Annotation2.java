/*
 * Abstract annotation base whose public marker constructor, called with null by
 * VerbatimTtsAnnotation, delegates to the private one.
 */
package text.style;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class Annotation2 {
    private Annotation2() {
    }

    public Annotation2(DefaultConstructorMarker marker) {
        this();
    }
}

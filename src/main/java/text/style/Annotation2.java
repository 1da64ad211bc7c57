package text.style;

import app.reflect2.DefaultConstructorMarker;

/**
 * The only non-private constructor takes the marker, so subclasses call super(null), as
 * VerbatimTtsAnnotation does.
 */
public abstract class Annotation2 {
    private Annotation2() {
    }

    public Annotation2(DefaultConstructorMarker marker) {
        this();
    }
}

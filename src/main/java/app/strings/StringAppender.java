package app.strings;

/**
 * String building helper of the profile forms.
 */
public final class StringAppender {

    private StringAppender() {
    }

    /** A builder holding first followed by second. */
    public static StringBuilder concat(String first, String second) {
        return new StringBuilder().append(first).append(second);
    }
}

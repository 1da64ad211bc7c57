package app.selvedex;

/**
 * Joins a text and a value, as a compiled string template does ("Unknown style: " + style).
 */
public final class StringFormatter {
    private StringFormatter() {
    }

    public static String concat(String text, Object value) {
        return text + value;
    }
}

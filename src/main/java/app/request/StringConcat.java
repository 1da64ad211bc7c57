package app.request;

/**
 * String building helpers of the request and report code.
 */
public final class StringConcat {

    private StringConcat() {
    }

    public static StringBuilder buildString(String... parts) {
        StringBuilder builder = new StringBuilder();
        appendAndBuild(builder, (Object[]) parts);
        return builder;
    }

    /** Appends the parts to the builder and returns its whole text. */
    public static String appendAndBuild(StringBuilder builder, Object... parts) {
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}

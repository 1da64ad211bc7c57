package app.util;

import android.widget.EditText;

import app.request.StringConcat;

/**
 * Small text helpers for input fields and the request builders.
 */
public final class EditTextUtils {

    private EditTextUtils() {
    }

    /** True when the field holds no text, or only spaces. */
    public static boolean isEmpty(EditText editText) {
        return editText.getText().toString().trim().isEmpty();
    }

    /** Appends the field's text to the builder. */
    public static void appendText(EditText editText, StringBuilder builder) {
        builder.append(editText.getText().toString());
    }

    public static StringBuilder buildString(String... parts) {
        return StringConcat.buildString(parts);
    }
}

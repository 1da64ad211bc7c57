package stringutil;

import app.profile.fragments.MonthYearPickerDialog;

/**
 * String building helpers of the profile and apply forms.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /** first + separator + second. */
    public static String concat(String first, String separator, String second) {
        return first + separator + second;
    }

    /** Appends the picker's month plus offset, then the separator. */
    public static void appendMonth(MonthYearPickerDialog picker, int offset, StringBuilder builder, String separator) {
        builder.append(picker.getMonth() + offset);
        builder.append(separator);
    }
}

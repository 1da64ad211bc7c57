/*
 * Static helpers that map integer codes to crop shape names and timeouts, append picker years, add
 * pairs and do integer scaling; toShapeName and parseShape are inverses over codes 1 and 2.
 */
package app.profile.fragments;

import android.util.Pair;

import java.util.ArrayList;
import java.util.Objects;

public final class CropShapeUtils {
    /**
     * Only the call order is shown: a fresh r4.a_2 gets b(tag), its a() result goes to builder.b,
     * and builder.a() is returned.
     */
    public static o4.c_2 buildOptions(int tag, o4.c_2.b_2 builder) {
        r4.a_2 tagBuilder = new r4.a_2();
        tagBuilder.b(tag);
        builder.b(tagBuilder.a());
        return builder.a();
    }

    public static void appendSeparated(MonthYearPickerDialog picker, StringBuilder sb, String separator) {
        sb.append(picker.getYear());
        sb.append(separator);
    }

    public static void addPairs(ArrayList list, Pair pair, String key, String value) {
        list.add(pair);
        list.add(new Pair<>(key, value));
    }

    public static int toTimeoutMillis(int i) {
        if (i == 1) {
            return 30000;
        }
        if (i == 2) {
            return 60000;
        }
        if (i != 3) {
            throw null;
        }
        return 120000;
    }

    public static int scaleWithOffset(int value, int multiplier, int divisor, int offset) {
        // Int arithmetic throughout: (5 * 3) / 2 + 1 gives 8 because division truncates, and the
        // product wraps if it exceeds int range.
        return ((value * multiplier) / divisor) + offset;
    }

    public static String toShapeName(int i) {
        if (i == 1) {
            return "RECTANGLE";
        }
        if (i != 2) {
            throw null;
        }
        return "OVAL";
    }

    public static int parseShape(String name) {
        Objects.requireNonNull(name, "Name is null");
        int shape = 1;
        if (!name.equals("RECTANGLE")) {
            shape = 2;
            if (!name.equals("OVAL")) {
                // Matching is exact and case-sensitive, so any name but the two upper-case
                // constants throws.
                throw new IllegalArgumentException("No enum constant com.theartofdev.edmodo.cropper.CropImageView.CropShape.".concat(name));
            }
        }
        return shape;
    }
}

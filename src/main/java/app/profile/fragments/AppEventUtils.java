/*
 * Static helpers: one inflates a layout through the parent view's context, others build strings
 * and pairs, and several map small integer codes starting at 1 to event names, reset sources,
 * statuses or timeouts. The fragment uses appendAndSet to finish a month-year date label after the
 * month has been appended.
 */
package app.profile.fragments;

import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

public final class AppEventUtils {
    public static View inflateView(ViewGroup parent, int resId, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(resId, root, attachToRoot);
    }

    /**
     * The capacity is only a starting size; the result is the prefix followed by the decimal
     * suffix, so ("key", 7) gives "key7".
     */
    public static String buildKey(int prefixLength, String prefix, int suffix) {
        return new StringBuilder(prefixLength).append(prefix).append(suffix).toString();
    }

    /**
     * Appends the picker year to whatever sb already holds, so a builder holding "5-" is shown as
     * "5-Y".
     */
    public static void appendAndSet(MonthYearPickerDialog picker, StringBuilder sb, TextView textView) {
        sb.append(picker.getYear());
        textView.setText(sb.toString());
    }

    public static void addPair(String key, String value, ArrayList list) {
        list.add(new Pair<>(key, value));
    }

    public static String toEventName(int i) {
        if (i == 1) {
            return "MOBILE_APP_INSTALL";
        }
        if (i != 2) {
            // Codes other than 1 and 2 end in a NullPointerException from throw null.
            throw null;
        }
        return "CUSTOM_APP_EVENTS";
    }

    public static int toTimeoutSeconds(int i) {
        if (i == 1) {
            return 10;
        }
        if (i == 2) {
            return 30;
        }
        if (i != 3) {
            throw null;
        }
        return 60;
    }

    public static String toResetSource(int i) {
        if (i == 1) {
            return "SERVER_RESET";
        }
        if (i != 2) {
            throw null;
        }
        return "OTHER";
    }

    public static String toSourceName(int i) {
        if (i == 1) {
            return "User";
        }
        if (i == 2) {
            return "Server";
        }
        // Unlike the throwing mappers, unknown codes here return the text "null", not a null
        // reference.
        return "null";
    }

    public static String toStatusName(int i) {
        if (i == 1) {
            return "OK";
        }
        if (i == 2) {
            return "BAD_CONFIG";
        }
        if (i == 3) {
            return "AUTH_ERROR";
        }
        return "null";
    }
}

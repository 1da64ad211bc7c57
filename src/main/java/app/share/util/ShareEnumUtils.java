/*
 * Static helpers that convert small int codes to and from names, look up values in EnumHelper's
 * tables, and fetch a list argument after a preliminary call. destinationFromName and
 * getDestinationName are inverses over the same two names and the codes 1 and 2.
 */
package app.share.util;

import com.google.android.gms.internal.measurement.zzbl;
import com.google.android.gms.internal.measurement.zzh;

import java.util.List;
import java.util.Objects;

import enums.EnumHelper;

public final class ShareEnumUtils {
    /**
     * Scans the values of table 3 in order and returns the first one whose EnumHelper ordinal
     * matches. Returns 0 when none does.
     */
    public static int fromOrdinal(int ordinal) {
        for (int value : EnumHelper.getValues(3)) {
            if (EnumHelper.getOrdinal(value) == ordinal) {
                return value;
            }
        }
        return 0;
    }

    /**
     * zzh.zzh is called with the command's name, the count and the list before the read, and then
     * only list.get(index) is returned. An index outside the list throws
     * IndexOutOfBoundsException.
     */
    public static Object getArgument(zzbl command, int count, List list, int index) {
        zzh.zzh(command.name(), count, list);
        return list.get(index);
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    public static int[] getValues() {
        return EnumHelper.getValues(12);
    }

    public static int destinationFromName(String str) {
        Objects.requireNonNull(str, "Name is null");
        if (str.equals("facebook")) {
            return 1;
        }
        if (str.equals("messenger")) {
            return 2;
        }
        // Any other non-null name throws IllegalArgumentException with the name appended to the
        // message.
        throw new IllegalArgumentException("No enum constant com.facebook.share.model.AppInviteContent.Builder.Destination.".concat(str));
    }

    public static String getAlignmentName(int i) {
        switch (i) {
            case 1:
                return "UNKNOWN";
            case 2:
                return "HORIZONTAL_DIMENSION";
            case 3:
                return "VERTICAL_DIMENSION";
            case 4:
                return "LEFT";
            case 5:
                return "RIGHT";
            case 6:
                return "TOP";
            case 7:
                return "BOTTOM";
            case 8:
                return "BASELINE";
            default:
                // A code outside 1 to 8 returns the four-letter string null, not a null reference.
                return "null";
        }
    }

    public static String getDestinationName(int i) {
        if (i == 1) {
            return "facebook";
        }
        if (i == 2) {
            return "messenger";
        }
        // throw null raises NullPointerException for any code other than 1 or 2.
        throw null;
    }

    public static String getPlacementName(int i) {
        if (i == 1) {
            return "bottom";
        }
        if (i == 2) {
            return "inline";
        }
        if (i == 3) {
            return "top";
        }
        // For any code other than 1, 2 or 3 this raises NullPointerException.
        throw null;
    }
}

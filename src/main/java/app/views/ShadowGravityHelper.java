/*
 * Collects static helpers: mappings between small 1-based integer codes and names or other codes,
 * and short string-building shortcuts. Out of range, getValue throws IllegalArgumentException,
 * while styleId and comparisonName throw NullPointerException through throw null. gravityToIndex
 * throws one or the other, and gravityName and comparisonToString return the text "null".
 */
package app.views;

import app.selvedex.StringFormatter;
import app.profile.fragments.EnumCodes;

import enums.JobSkipView;

public final class ShadowGravityHelper {
    /**
     * Returns the first code from JobSkipView.codes(3) whose codeOf equals value, or 0 when none
     * matches.
     */
    public static int fromShadowGravity(int value) {
        for (int code : JobSkipView.codes(3)) {
            if (JobSkipView.codeOf(code) == value) {
                return code;
            }
        }
        return 0;
    }

    /**
     * Passes 1 to 5 through unchanged and rejects anything else, so it works as a range check.
     */
    public static int getValue(int value) {
        if (value == 1) {
            return 1;
        }
        if (value == 2) {
            return 2;
        }
        if (value == 3) {
            return 3;
        }
        if (value == 4) {
            return 4;
        }
        if (value == 5) {
            return 5;
        }
        throw new IllegalArgumentException(StringFormatter.concat("This value is not supported for ShadowGravity: ", value));
    }

    /**
     * 0 throws NullPointerException, and 1 to 5 map to themselves through ordinal = gravity - 1.
     * Other values throw with gravityName's text, which is "null" for them; e.g. 7 gives "Not
     * value available for this ShadowGravity: null".
     */
    public static final int gravityToIndex(int gravity) {
        if (gravity == 0) {
            throw null;
        }
        int ordinal = gravity - 1;
        if (ordinal == 0) {
            return 1;
        }
        if (ordinal == 1) {
            return 2;
        }
        if (ordinal == 2) {
            return 3;
        }
        if (ordinal == 3) {
            return 4;
        }
        if (ordinal == 4) {
            return 5;
        }
        throw new IllegalArgumentException(EnumCodes.newBuilder("Not value available for this ShadowGravity: ")
                .append(gravityName(gravity)).toString());
    }

    public static String concat(String str, long value) {
        return str + value;
    }

    /**
     * Appends into the caller's builder, so sb keeps the added text after the call.
     */
    public static String appendAndBuild(StringBuilder sb, String str, char c) {
        sb.append(str);
        sb.append(c);
        return sb.toString();
    }

    public static String appendAllAndBuild(StringBuilder sb, String str, String str2, String str3) {
        sb.append(str);
        sb.append(str2);
        sb.append(str3);
        return sb.toString();
    }

    public static StringBuilder concatToBuilder(String str, String str2, String str3) {
        return new StringBuilder().append(str).append(str2).append(str3);
    }

    /**
     * Maps 1, 2 and 3 to style identifiers; any other value throws NullPointerException.
     */
    public static String styleId(int i) {
        if (i == 1) {
            return "standard";
        }
        if (i == 2) {
            return "button";
        }
        if (i != 3) {
            throw null;
        }
        return "box_count";
    }

    /**
     * Gives the same names as comparisonToString, but values other than 1 and 2 throw instead of
     * yielding "null".
     */
    public static String comparisonName(int i) {
        if (i == 1) {
            return "LowerIsBetter";
        }
        if (i != 2) {
            throw null;
        }
        return "HigherIsBetter";
    }

    public static String gravityName(int i) {
        if (i == 1) {
            return "CENTER";
        }
        if (i == 2) {
            return "TOP";
        }
        if (i == 3) {
            return "BOTTOM";
        }
        if (i == 4) {
            return "START";
        }
        if (i == 5) {
            return "END";
        }
        return "null";
    }

    public static String comparisonToString(int i) {
        if (i == 1) {
            return "LowerIsBetter";
        }
        if (i == 2) {
            return "HigherIsBetter";
        }
        return "null";
    }
}

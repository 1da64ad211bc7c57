/*
 * Static helpers that build strings from picker values, map codes 1 to 3 to result names in two
 * spellings and back, turn codes 1 to 5 into single-bit flags, and supply the Android main
 * dispatcher factory.
 */
package app.profile.fragments;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Objects;
import java.util.ServiceConfigurationError;

import kotlinx.coroutines.android.AndroidDispatcherFactory;
import kotlinx.coroutines.internal.MainDispatcherFactory;

public final class EnumCodes {
    public static String joinParts(int capacity, String prefix, int value, String infix, int suffix) {
        return new StringBuilder(capacity).append(prefix).append(value).append(infix).append(suffix).toString();
    }

    /**
     * Adds offset to the picker month and returns the builder's whole text; after appendSeparated
     * wrote "Y-", offset 1 and month 4 give "Y-5".
     */
    public static String appendOffset(MonthYearPickerDialog picker, int offset, StringBuilder builder) {
        builder.append(picker.getMonth() + offset);
        return builder.toString();
    }

    public static StringBuilder newBuilder(String prefix) {
        return new StringBuilder().append(prefix);
    }

    public static String toResultName(int value) {
        if (value == 1) {
            return "success";
        }
        if (value == 2) {
            return "cancel";
        }
        if (value != 3) {
            throw null;
        }
        return "error";
    }

    /**
     * Each code n maps to 1 << (n - 1), so 3 gives 4 and 5 gives 16; anything outside 1 to 5
     * throws a NullPointerException.
     */
    public static int toFlagValue(int value) {
        if (value == 1) {
            return 1;
        }
        if (value == 2) {
            return 2;
        }
        if (value == 3) {
            return 4;
        }
        if (value == 4) {
            return 8;
        }
        if (value != 5) {
            throw null;
        }
        return 16;
    }

    public static Iterator loadDispatcherFactories() {
        try {
            // Only one factory is offered; a failure while constructing it is rethrown as
            // ServiceConfigurationError, the error type ServiceLoader uses.
            return Arrays.asList(new MainDispatcherFactory[]{new AndroidDispatcherFactory()}).iterator();
        } catch (Throwable e) {
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
    }

    public static String toResultConstant(int value) {
        if (value == 1) {
            return "SUCCESS";
        }
        if (value == 2) {
            return "CANCEL";
        }
        if (value != 3) {
            throw null;
        }
        return "ERROR";
    }

    /**
     * Inverse of toResultConstant: "CANCEL" gives 2, while lower-case or unknown text throws
     * IllegalArgumentException.
     */
    public static int parseResultCode(String value) {
        Objects.requireNonNull(value, "Name is null");
        int code = 1;
        if (!value.equals("SUCCESS")) {
            code = 2;
            if (!value.equals("CANCEL")) {
                if (!value.equals("ERROR")) {
                    throw new IllegalArgumentException("No enum constant com.facebook.login.LoginClient.Result.Code.".concat(value));
                }
                code = 3;
            }
        }
        return code;
    }
}

package io.selvedex.sdk.support;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Reads a campaign's start and end times (UTC, "2024-05-01T09:00:00Z", fraction of a second
 * optional) as milliseconds. A start that cannot be read is 0; an end that cannot be read is -1,
 * and no end at all means the campaign does not end.
 */
public class Hasher {
    private static long parse(String dateTime) throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.parse(dateTime.replaceFirst("\\.\\d+Z$", "Z")).getTime();
    }

    public static long parseStartDateTime(String dateTime) {
        try {
            return parse(dateTime);
        } catch (Exception e) {
            return 0L;
        }
    }

    public static long parseEndDateTime(String dateTime) {
        if (dateTime == null || dateTime.isEmpty()) return Long.MAX_VALUE;
        try {
            return parse(dateTime);
        } catch (Exception e) {
            return -1L;
        }
    }
}

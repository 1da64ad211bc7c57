package app.util;

import java.util.Calendar;

/**
 * The experience duration sent with a job entry's categories.
 */
public final class IdCombiner {

    private IdCombiner() {
    }

    /**
     * Whole years from start to end, both "year-month"; an empty end is the current month.
     */
    public static int combine(String start, String end) {
        Calendar now = Calendar.getInstance();
        String[] from = start.split("-");
        String[] to = (end == null || end.isEmpty()) ? new String[]{String.valueOf(now.get(Calendar.YEAR)), String.valueOf(now.get(Calendar.MONTH) + 1)} : end.split("-");
        int months = (Integer.parseInt(to[0]) - Integer.parseInt(from[0])) * 12 + Integer.parseInt(to[1]) - Integer.parseInt(from[1]);
        return months / 12;
    }
}

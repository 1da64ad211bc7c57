/*
 * Builds an AlertDialog with a month picker and a year picker side by side. setup must run before
 * show, getMonth or getYear, because it creates both pickers and the dialog. Each call to setup
 * replaces them with new ones. The positive button's listener reads the final choice through the
 * getters.
 */
package app.profile.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

/**
 * A dialog that picks a month (index 0 to 11) and a year, for the start and end dates of the
 * profile's entries. The OK listener reads the choice through getMonth and getYear.
 */
public class MonthYearPickerDialog {
    /**
     * Lowest selectable year. Incoming years below it are raised to it.
     */
    private static final int FIRST_YEAR = 1950;

    private final Activity activity;
    private NumberPicker monthPicker;
    private NumberPicker yearPicker;
    private AlertDialog dialog;

    public MonthYearPickerDialog(Activity activity) {
        this.activity = activity;
    }

    public void setup(int month, int year, DialogInterface.OnClickListener listener) {
        // The year range ends at the current year as of setup time.
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        monthPicker = new NumberPicker(activity);
        monthPicker.setMinValue(0);
        monthPicker.setMaxValue(11);
        // Stored values stay 0 to 11 while the labels show 1 to 12, so picking "3" makes getMonth
        // return 2.
        monthPicker.setDisplayedValues(new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"});
        // Out-of-range months are clamped: 14 becomes 11 and -1 becomes 0.
        monthPicker.setValue(Math.max(0, Math.min(11, month)));
        yearPicker = new NumberPicker(activity);
        yearPicker.setMinValue(FIRST_YEAR);
        yearPicker.setMaxValue(thisYear);
        // Clamped the same way: 1900 becomes 1950, and anything after the current year becomes the
        // current year.
        yearPicker.setValue(Math.max(FIRST_YEAR, Math.min(thisYear, year)));

        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        layout.addView(monthPicker);
        layout.addView(yearPicker);
        dialog = new AlertDialog.Builder(activity)
                .setView(layout)
                .setPositiveButton(android.R.string.ok, listener)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    public void show() {
        dialog.show();
    }

    public int getMonth() {
        return monthPicker.getValue();
    }

    public int getYear() {
        return yearPicker.getValue();
    }
}

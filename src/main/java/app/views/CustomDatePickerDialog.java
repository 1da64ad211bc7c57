/*
 * Builds a standard DatePickerDialog and, only on Android API 24, uses reflection to replace the
 * DatePicker's internal delegate with the spinner delegate, so the picker shows spinners.
 * findField locates the private fields by name, with a fallback by type. Any exception stops the
 * swap where it occurred and is ignored.
 */
package app.views;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.DatePicker;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

public final class CustomDatePickerDialog extends DatePickerDialog {
    public CustomDatePickerDialog(Context context, OnDateSetListener onDateSetListener, int year, int month, int dayOfMonth) {
        super(context, onDateSetListener, year, month, dayOfMonth);
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            // On API 24, replace the picker's delegate with the spinner delegate via reflection.
            try {
                // Reads the dialog's own picker first, then the picker's delegate; both lookups
                // depend on private framework field names.
                Field datePickerField = findField(DatePickerDialog.class, DatePicker.class, "mDatePicker");
                Object obj = datePickerField.get(this);
                DatePicker datePicker = (DatePicker) obj;
                Field delegateField = findField(DatePicker.class, Class.forName("android.widget.DatePicker$DatePickerDelegate"), "mDelegate");
                Object delegate = delegateField.get(datePicker);
                Class<?> cls = Class.forName("android.widget.DatePickerSpinnerDelegate");
                // Nothing changes when the delegate already is the spinner delegate.
                if (delegate.getClass() == cls) {
                    return;
                }
                // The old delegate and the picker's child views are cleared before the spinner
                // delegate is built. It gets the picker, the context, no attribute set, the date
                // picker style attribute and 0.
                delegateField.set(datePicker, null);
                datePicker.removeAllViews();
                Constructor<?> declaredConstructor = cls.getDeclaredConstructor(DatePicker.class, Context.class, AttributeSet.class, Integer.TYPE, Integer.TYPE);
                declaredConstructor.setAccessible(true);
                delegateField.set(datePicker, declaredConstructor.newInstance(datePicker, context, null, Integer.valueOf(android.R.attr.datePickerStyle), 0));
                // init applies the constructor's date to the new delegate and registers this
                // dialog as the change listener; then only spinners are shown.
                datePicker.init(year, month, dayOfMonth, this);
                datePicker.setCalendarViewShown(false);
                datePicker.setSpinnersShown(true);
            } catch (Exception unused) {
            }
        }
    }

    /**
     * Only fields declared on cls itself are searched. The named field wins; otherwise the first
     * one whose type is exactly fieldType; otherwise null. Any field found is made accessible.
     */
    private final Field findField(Class<?> cls, Class<?> fieldType, String name) {
        try {
            Field declaredField = cls.getDeclaredField(name);
            declaredField.setAccessible(true);
            return declaredField;
        } catch (NoSuchFieldException unused) {
            // Fall back to the first field of the wanted type.
            for (Field field : cls.getDeclaredFields()) {
                if (field.getType() == fieldType) {
                    field.setAccessible(true);
                    return field;
                }
            }
            return null;
        }
    }
}

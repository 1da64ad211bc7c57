/*
 * An auto-complete text view whose setThreshold passes the value straight to the parent, so it
 * behaves like AppCompatAutoCompleteTextView except that subclasses cannot override setThreshold.
 */
package vn.ca.hope.candidate.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

public class CustomAutoCompleteTextView extends AppCompatAutoCompleteTextView {
    public CustomAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void setThreshold(int threshold) {
        // Kế thừa tham số threshold
        super.setThreshold(threshold);
    }
}

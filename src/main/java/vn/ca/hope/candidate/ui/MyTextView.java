/*
 * Text view that also holds an integer of its own, set and read through setValue and getValue; it
 * starts at 0 and nothing here uses it for drawing.
 */
package vn.ca.hope.candidate.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class MyTextView extends AppCompatTextView {
    private int value;

    public MyTextView(Context context) {
        super(context,null);
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public final int getValue() {
        return value;
    }

    public final void setValue(int value) {
        this.value = value;
    }


}

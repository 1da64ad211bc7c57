package vn.ca.hope.candidate.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The bordered image view of the carousel cards and the profile preview; they load their picture into it.
 */
public class BorderImageView extends AppCompatImageView {
    public BorderImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

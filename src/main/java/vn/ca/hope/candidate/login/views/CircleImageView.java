package vn.ca.hope.candidate.login.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The round avatar and logo view of the layouts; the code uses it as an ImageView.
 */
public class CircleImageView extends ImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

/*
 * Draws a seven-segment progress bar under a text view, colouring segments up to the current step
 * and marking that step with a shadowed circle. Progress is read from the first attribute of the
 * ProgressCustom styleable (default 1) and can be changed with setProgress, which redraws. Segment
 * width is computed once in the constructor from the device screen width, not from the view's
 * width.
 */
package vn.ca.hope.candidate.ui;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import display.DeviceDisplay;

public class ProgressCustom extends AppCompatTextView {

    public ProgressCustom(final Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                vn.ca.hope.candidate.R.styleable.ProgressCustom,
                0, 0);
        try {
            // Index 0 is the first attribute of the styleable; 1 is used when it is absent. The
            // finally block recycles the TypedArray even if reading throws.
            progress = a.getInt(0, 1);
        } finally {
            a.recycle();
        }
        this.setBackgroundResource(0);
        float multip = context.getResources().getDisplayMetrics().density;

        int particle = (int) (20 * Resources.getSystem().getDisplayMetrics().density);
        int w = DeviceDisplay.getInstance().getScreenWidth();
        // Screen width minus 20 dp and 100 px, split into 7 parts with integer division. Example:
        // a 1080 px screen at density 3 gives particle 60 and (1080 - 60 - 100) / 7 = 920 / 7 =
        // 131.
        segmentWidth = (w - particle - 100) / 7;

    }

    private float segmentWidth = 0; // width of one progress segment
    private int progress; // progress in percent


    public final void setProgress(int progress) {
        this.progress = progress;
        this.invalidate();
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        int startX = getPaddingLeft();
        int rectBottom = getHeight() - getPaddingBottom();

        Paint bubble = new Paint();
        bubble.setStyle(Paint.Style.FILL);
        bubble.setColor(Color.parseColor("#FFFFFF"));
        bubble.setShadowLayer(5, 0, 0, Color.GRAY);
        // Shadow layers on shapes other than text render only in software on many Android
        // versions, so the view uses a software layer.
        setLayerType(View.LAYER_TYPE_SOFTWARE, bubble);

        Paint progressLine = new Paint();
        progressLine.setStyle(Paint.Style.FILL);
        progressLine.setStrokeWidth(30);


        // Percent is mapped to a segment index with truncation: 50 gives 3.5, so 3, colouring
        // segments 0 to 3 and putting the circle on 3. 100 gives 7, colouring all seven with no
        // circle, since no index equals 7. 0 still colours segment 0.
        int progressPosition =  (int)((float)progress / 100.0f * 7.0f);

        // Drawing lines
        for (int i = 0; i < 7; i++) {
            // Active segments are coloured in pairs (0-1, 2-3, 4-5) and segment 6 on its own;
            // later segments get the inactive colour.
            if (i <= progressPosition) {

                if (i == 0 || i == 1) {
                    progressLine.setColor(Color.parseColor("#FF6D6D"));
                } else if (i == 2 || i == 3) {
                    progressLine.setColor(Color.parseColor("#FFA200"));
                } else if (i == 4 || i == 5) {
                    progressLine.setColor(Color.parseColor("#1772BD"));
                } else if (i == 6) {
                    progressLine.setColor(Color.parseColor("#005689"));
                }
            } else {
                progressLine.setColor(Color.parseColor("#E5E5E5"));
            }
            canvas.drawLine(startX, rectBottom, startX + segmentWidth, rectBottom, progressLine);

            if (i == progressPosition) {
                // Circle of radius 30 px, centred on the segment's midpoint on the line's y.
                canvas.drawCircle(startX + segmentWidth / 2, rectBottom, 30, bubble);
            }
            // Negative start position is tripled
            if (startX < 0)
                startX = startX * 2 + startX;
                // otherwise we just increase the shift by the segment width and a 15px gap
            else startX += (int) (segmentWidth + 15);


        }
    }
}

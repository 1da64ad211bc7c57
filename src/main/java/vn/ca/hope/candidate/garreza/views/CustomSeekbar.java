/*
 * Seek bar that paints a bitmap above its track, with a label on that bitmap showing the progress
 * scaled to 0 through 15. The constructor decodes the bitmap, sets up the paint and reserves
 * padding for the bitmap once. onDraw lets SeekBar draw first, then places the bitmap and label
 * from the current progress.
 */
package vn.ca.hope.candidate.garreza.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.ErrorLogger;

public class CustomSeekbar extends SeekBar {

    private boolean paddingAllowed = true;
    private Bitmap thumb;
    private float thumbWidth;
    private float thumbHeight;
    private int textSize = 15;
    private Paint paint;
    private String text;
    private float textWidth;

    public CustomSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.thumb = BitmapFactory.decodeResource(getResources(), R.drawable.customprogressthumb78x84);
        // A failed decode leaves both sizes at 0, so no padding is reserved.
        this.thumbWidth = (this.thumb != null) ? this.thumb.getWidth() : 0;
        this.thumbHeight = (this.thumb != null) ? this.thumb.getHeight() : 0;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTypeface(Typeface.DEFAULT);
        paint.setTextSize(textSize);
        paint.setColor(Color.BLACK);
        // Padding is only applied here; later setPadding calls are ignored
        paddingAllowed = true;
        // Half the bitmap width on each side and its full height on top let a bitmap drawn at y =
        // 0 reach from the left edge at zero progress to the right edge at full progress.
        setPadding((int) Math.ceil(thumbWidth) / 2, (int) Math.ceil(thumbHeight), (int) Math.ceil(thumbWidth) / 2, 0);
        paddingAllowed = false;
    }

    @Override
    protected final synchronized void onDraw(Canvas canvas) {
        try {
            super.onDraw(canvas);
            // Integer steps: with max 100 and progress 50, 7500 / 100 = 75, then / 10 = 7. A max
            // of 0 throws, and the catch logs it.
            text = getProgress() * 150 / getMax() / 10 + " năm";
            textWidth = paint.measureText(text);
            Rect bounds = this.getProgressDrawable().getBounds();
            float x = bounds.width() * getProgress() / getMax();
            float y = 0;
            // Same x as the bitmap, plus half the bitmap width minus half the text width, which
            // centres the label on the bitmap.
            float textX = bounds.width() * getProgress() / getMax() + thumbWidth / 2 - textWidth / 2;
            float textY = thumbHeight / 2;
            Paint.FontMetrics fm = paint.getFontMetrics();
            float textHeight = (float) Math.ceil(fm.descent - fm.top) + 2;
            float textBaseline = textHeight / 4 + textY;
            canvas.drawBitmap(thumb, x, y, paint);
            canvas.drawText(text, textX, textBaseline, paint);
        } catch (final Exception e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    public final void setPadding(int left, int top, int right, int bottom) {
        if (paddingAllowed) {
            super.setPadding(left, top, right, bottom);
        }
    }
}

/*
 * Text field that drops its background, blocks the text-selection action menu and routes clicks
 * through CustomEditTextClickListener. The public setOnClickListener only stores the listener in
 * clickListener; the internal listener installed in the constructor moves the cursor to the end
 * and then forwards the click to that stored listener. Its drawing override paints one
 * fixed-length line along the bottom padding edge and does not call super.onDraw.
 */
package vn.ca.hope.candidate.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

public class CustomEditText extends AppCompatEditText {
    View.OnClickListener clickListener;

    public CustomEditText(final Context context, AttributeSet att) {
        super(context, att);
        this.setBackgroundResource(0);
        float multip = context.getResources().getDisplayMetrics().density;

        // Calls super because this class's own override throws; the empty callback returns false
        // when the mode is created, so no selection menu appears.
        super.setCustomSelectionActionModeCallback(new EmptyActionModeCallback());

        // Also goes through super, because the override below only records the listener instead of
        // installing it.
        super.setOnClickListener(new CustomEditTextClickListener(this));

    }


    @Override
    public final void setCustomSelectionActionModeCallback(ActionMode.Callback actionModeCallback) { // Throw exception in order to notify developer
        // Any later attempt to replace the selection callback fails loudly rather than bringing
        // the selection menu back.
        throw new RuntimeException("setCustomSelectionActionModeCallback() not supported.");
    }


    @Override
    public final void setOnClickListener(OnClickListener l) {
        // The stored listener is called by CustomEditTextClickListener after it has moved the
        // cursor.
        this.clickListener = l;
    }


    @Override
    public final void invalidate() {
        super.invalidate();
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        int availableWidth;
        int rectBottom; // bottom of the underlines

        String text = (getText() != null) ? getText().toString() : null;

        int viewWidth = getWidth();
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();

        availableWidth = getWidth() - getPaddingLeft() - getPaddingRight();

        int startX = getPaddingLeft();
        rectBottom = getHeight() - getPaddingBottom();

        float[] widths = new float[text.length()];
        Paint textPaint = getPaint();
        textPaint.getTextWidths(getText(), 0, text.length(), widths);

        Paint mPaintDisabled = new Paint();
        mPaintDisabled.setColor(Color.parseColor("#e5e5e5"));
        mPaintDisabled.setStyle(Paint.Style.FILL);
        mPaintDisabled.setStrokeWidth(9);

        Paint mPaintEnabled = new Paint();
        mPaintEnabled.setColor(Color.parseColor("#005689"));
        mPaintEnabled.setStyle(Paint.Style.FILL);
        mPaintEnabled.setStrokeWidth(7);

        // The line starts at the left padding, sits on the bottom padding edge and is always 200
        // pixels long, whatever the view width.
        canvas.drawLine(startX, rectBottom, startX + 200, rectBottom, mPaintDisabled);

    }

}

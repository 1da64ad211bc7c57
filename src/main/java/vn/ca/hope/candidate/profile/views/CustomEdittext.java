/*
 * EditText that draws a horizontal stroke under each laid-out line of text, behind the text
 * itself.
 */
package vn.ca.hope.candidate.profile.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.EditText;

public class CustomEdittext extends EditText {
    private Paint linePaint;
    private Rect lineRect;

    public CustomEdittext(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.lineRect = new Rect();
        (this.linePaint = new Paint()).setStyle(Paint.Style.STROKE);
        this.linePaint.setColor(-1);
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        int lineCount = this.getLineCount();
        final Rect lineRect = this.lineRect;
        final Paint linePaint = this.linePaint;
        int n = 0;
        while (n < lineCount) {
            // getLineBounds fills the line's rectangle and returns its baseline; the rule goes one
            // pixel below the baseline, across the line's left-to-right bounds.
            int lineBounds = this.getLineBounds(n, lineRect);
            final float left = (float)lineRect.left;
            final float n2 = (float)(lineBounds + 1);
            canvas.drawLine(left, n2, (float)lineRect.right, n2, linePaint);
            ++n;
        }
        // The superclass draws after the rules, so text and cursor appear on top of them.
        super.onDraw(canvas);
    }
}

package vn.ca.hope.candidate.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An EditText drawing maxLength underlined slots with one character over each. The background is
 * removed and the selection menu suppressed.
 */
public class PinEntryEditText extends AppCompatEditText {
    View.OnClickListener clickListener;

    public PinEntryEditText(final Context context, AttributeSet att) {
        super(context, att);
        this.setBackgroundResource(0);
        float multip = context.getResources().getDisplayMetrics().density;
        // Field initializers run before this body, so the dp values are converted to pixels here.
        // At density 2.0, spacing becomes 30 px and textOffset 28 px.
        spacing *= multip;

        textOffset *= multip;
        super.setCustomSelectionActionModeCallback(new NoOpActionModeCallback());

        super.setOnClickListener(new ClearTextClickListener(this));

    }

    /**
     * Spacing below zero switches onDraw to equal-width underlines and gaps.
     */
    private float spacing = 15; // space between the lines, in dp
    private float charWidth = 0; // character width
    private float maxLength = 6; // max length of pin (characters)
    private float textOffset = 14;


    @Override
    public final void setCustomSelectionActionModeCallback(ActionMode.Callback actionModeCallback) { // Throw exception in order to notify developer
        throw new RuntimeException("setCustomSelectionActionModeCallback() not supported.");
    }


    @Override
    public final void setOnClickListener(OnClickListener l) {
        this.clickListener = l;
    }


    @Override
    public final void invalidate() {
        super.invalidate();
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        // super.onDraw is not called, so the default text and cursor are not drawn, only the slots
        // and their characters.
        int availableWidth;
        int rectBottom; // bottom of the underlines

        int length = (getText() != null) ? getText().toString().length() : 0;
        availableWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        if (spacing < 0) // negative value means EditText chars should be next to each other forming desired words
            charWidth = availableWidth / (maxLength * 2 - 1); // So each underline width and space between should have the same width: "_ _ _ _" : maxLength=4
        else // positive or zero spacing means there is exactly space between entered characters, otherwise it works just like an ordinary Edittext
            charWidth = (availableWidth - (spacing * (maxLength - 1))) / maxLength;

        int startX = getPaddingLeft();
        rectBottom = getHeight() - getPaddingBottom();

        // Text Width
        CharSequence text = getText();
        int textLength = text.length();
        float[] widths = new float[textLength];
        Paint textPaint = getPaint();
        textPaint.getTextWidths(getText(), 0, textLength, widths);


        Paint mPaintDisabled = new Paint();
        mPaintDisabled.setColor(Color.parseColor("#e5e5e5"));
        mPaintDisabled.setStyle(Paint.Style.FILL);
        mPaintDisabled.setStrokeWidth(7);

        Paint mPaintEnabled = new Paint();
        mPaintEnabled.setColor(Color.parseColor("#005689"));
        mPaintEnabled.setStyle(Paint.Style.FILL);
        mPaintEnabled.setStrokeWidth(7);


        // Drawing lines
        for (int i = 0; i < maxLength; i++) {
            // Each underline is drawn before its character. The character's baseline sits
            // textOffset pixels above the line.
            canvas.drawLine(startX, rectBottom, startX + charWidth, rectBottom, mPaintDisabled);

            // Drawing text symbol inside the lines
            if (getText().length() > i) {
                // Every slot is centered with the width of the first character, widths[0], not
                // that of character i.
                canvas.drawText(text, i, i + 1, startX + charWidth / 2 - widths[0] / 2, rectBottom - textOffset, getPaint());
            }

            // Negative start position is tripled
            if (startX < 0)
                startX = startX * 2 + startX;
                // otherwise we just increase the shift by width of a character and spacing
            else
                startX += (int) (charWidth + spacing);


        }
    }
}

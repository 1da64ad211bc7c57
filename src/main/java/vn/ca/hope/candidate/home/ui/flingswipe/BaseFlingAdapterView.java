package vn.ca.hope.candidate.home.ui.flingswipe;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;

/**
 * AdapterView base that keeps the raw measure specs of its last measure pass, so that children
 * added later during layout can be measured against them.
 */
abstract class BaseFlingAdapterView extends AdapterView {
    /**
     * The height measure spec from the last measure pass.
     */
    private int measuredHeight;
    /**
     * The width measure spec from the last measure pass.
     */
    private int measuredWidth;

    /**
     * Constructor.
     *
     * @param context context
     * @param attrs   attrs
     * @see AdapterView
     */
    public BaseFlingAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Constructor. A fixed default style attribute is always used.
     *
     * @param context       context
     * @param attrs         attrs
     * @param defStyleAttrs ignored
     * @see AdapterView
     */
    public BaseFlingAdapterView(Context context, AttributeSet attrs, int defStyleAttrs) {
        super(context, attrs, 2130968579);
    }

    /**
     * Gets the height measure spec from the last measure pass.
     *
     * @return The height measure spec.
     */
    public int getCachedHeight() {
        return measuredHeight;
    }

    /**
     * Gets the width measure spec from the last measure pass.
     *
     * @return The width measure spec.
     */
    public int getCachedWidth() {
        return measuredWidth;
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // These are the incoming specs, not measured pixel sizes. Callers must pass them to
        // getChildMeasureSpec rather than treat them as widths or heights.
        measuredWidth = widthMeasureSpec;
        measuredHeight = heightMeasureSpec;
    }

    /**
     * Not supported.
     *
     * @param position position
     */
    @Override
    public void setSelection(int position) {
        // Cards are only ever shown from the adapter's start, so selecting a position is rejected.
        throw new UnsupportedOperationException("Not supported");
    }
}

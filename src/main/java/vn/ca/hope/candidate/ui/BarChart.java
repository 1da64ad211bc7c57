/*
 * Draws a bar chart on top of a text view. setValues supplies a map from label to value, and
 * onDraw divides the screen width, minus side margins, evenly into one bar per entry, scales each
 * bar's height against the largest value, writes each key below its bar as an integer and draws a
 * light baseline across the screen. Sizes are computed as densityDpi / 160 times a constant.
 * Entries are drawn in HashMap iteration order, which need not follow key order.
 */
package vn.ca.hope.candidate.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import vn.ca.hope.candidate.R;

public final class BarChart extends AppCompatTextView {
    /**
     * The full display width, not the view's own width, drives the bar layout and the baseline
     * length.
     */
    private final int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
    private HashMap<Float, Float> values = new HashMap<>();
    private int startOffset;
    private int barSpacing;
    private int bottomMargin;

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(attrs, "attrs");
        new LinkedHashMap<>();
        setTypeface(ResourcesCompat.getFont(context, R.font.chart_font));
        // densityDpi / 160 is integer division, so the scale is truncated: at 480 dpi it is 3 and
        // the offset 48 px, and at 240 dpi it is 1 and the offset 16 px.
        this.startOffset = context.getResources().getDisplayMetrics().densityDpi / 160 * 16;
        this.barSpacing = context.getResources().getDisplayMetrics().densityDpi / 160 * 5;
        this.bottomMargin = context.getResources().getDisplayMetrics().densityDpi / 160 * 30;
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Leaves bottomMargin pixels under the bars for labels; for example, a 300 px view at 160
        // dpi gives chartHeight 270.
        float chartHeight = (float) getMeasuredHeight() - this.bottomMargin;
        // With an empty map only the text view itself is drawn, which also avoids Collections.max
        // on an empty collection.
        if (!this.values.isEmpty()) {
            Float maxValue = Collections.max(this.values.values());
            int availableWidth = this.screenWidth - this.startOffset * 2;
            int spacing = this.barSpacing;
            // The width is computed in integers before the float conversion: with a 1080 px screen
            // at 160 dpi, 4 entries and 5 px spacing, (1048 - 15) / 4 gives 258.
            float barWidth = (availableWidth - (this.values.size() - 1) * spacing) / this.values.size();
            float barStart = this.startOffset;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(maxValue, "maxValue");
            Paint barPaint = new Paint();
            barPaint.setColor(Color.parseColor("#7DFEB9"));
            // Each bar is a line whose stroke width is the bar width, so the bar is centred on the
            // line's x coordinate.
            barPaint.setStrokeWidth(barWidth);
            Paint textPaint = new Paint();
            textPaint.setTypeface(ResourcesCompat.getFont(getContext(), R.font.chart_font));
            textPaint.setColor(Color.parseColor("#5E718D"));
            Context context = getContext();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "context");
            textPaint.setTextSize(context.getResources().getDisplayMetrics().densityDpi / 160 * 10);
            Iterator<Map.Entry<Float, Float>> iterator = this.values.entrySet().iterator();
            // barStart and barEnd start equal and move by the same step, so every line drawn is
            // vertical.
            float barEnd = barStart;
            while (iterator.hasNext()) {
                Map.Entry<Float, Float> entry = iterator.next();
                // Height scales linearly against the maximum: with chartHeight 270 and a maximum
                // of 10, a value of 5 gives barTop 135 and the maximum gives 0, the top of the
                // view.
                float barTop = chartHeight - ((Number) entry.getValue()).floatValue() / maxValue * chartHeight;
                if (canvas != null) {
                    canvas.drawLine(barStart, chartHeight, barEnd, barTop, barPaint);
                }
                if (canvas != null) {
                    // The key is truncated to an int for display, so 3.7 is shown as 3.
                    String label = String.valueOf((int) ((Number) entry.getKey()).floatValue());
                    // Shifting left by half the text size roughly centres the label under the bar.
                    float labelX = barStart - textPaint.getTextSize() / 2;
                    Context labelContext = getContext();
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(labelContext, "context");
                    // The label baseline sits at chartHeight plus the same 30-unit amount used for
                    // bottomMargin, which is the bottom edge of the view.
                    canvas.drawText(label, labelX,
                            labelContext.getResources().getDisplayMetrics().densityDpi / 160 * 30 + chartHeight, textPaint);
                }
                // Both ends advance by one bar width plus the spacing, keeping the bars evenly
                // spaced from the left offset.
                barStart += barPaint.getStrokeWidth() + (float) this.barSpacing;
                barEnd = barPaint.getStrokeWidth() + (float) this.barSpacing + barEnd;
            }
            Context lineContext = getContext();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(lineContext, "context");
            // The baseline is 3 scaled units thick.
            int lineWidth = lineContext.getResources().getDisplayMetrics().densityDpi / 160 * 3;
            Paint linePaint = new Paint();
            linePaint.setColor(Color.parseColor("#E9EFF6"));
            linePaint.setStrokeWidth(lineWidth);
            if (canvas != null) {
                Context startContext = getContext();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(startContext, "context");
                // The baseline spans the full screen width 10 scaled units below the bar bottoms,
                // between the bars and their labels.
                float lineStartY = chartHeight + startContext.getResources().getDisplayMetrics().densityDpi / 160 * 10;
                float lineEndX = this.screenWidth;
                Context endContext = getContext();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(endContext, "context");
                canvas.drawLine(0.0f, lineStartY, lineEndX,
                        chartHeight + endContext.getResources().getDisplayMetrics().densityDpi / 160 * 10, linePaint);
            }
        }
    }

    /**
     * Stores the map by reference; it is read on the next onDraw.
     */
    public final void setValues(HashMap<Float, Float> map) {
        this.values = map;
    }
}

/*
 * Adapter view that lays out the first adapter items as a stack of cards and makes the top one
 * draggable. Any adapter change triggers a relayout through a data-set observer. In onLayout, a
 * drag of the same top card rebuilds only the cards beneath it. Otherwise the whole stack is
 * rebuilt, the top three cards get decreasing elevation, scale and offset, and a new
 * FlingTouchListener is attached to the top card. Children are added and removed with the
 * in-layout methods while layoutInProgress is set, and that flag also suppresses nested layout
 * requests.
 */
package vn.ca.hope.candidate.home.ui.flingswipe;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.FrameLayout;

import androidx.cardview.widget.CardView;

import app.reflect2.AttrStyleable;
import vn.ca.hope.candidate.R;

/**
 * An Adapter View which implements swipeable cards
 */
public class SwipeFlingAdapterView extends BaseFlingAdapterView {
    protected Adapter adapter;
    protected AdapterDataObserver adapterObserver;
    protected int bufferSize;
    /**
     * Set to the adapter position of the last card added. Each card is inserted at child index 0,
     * so this number is also the child index of adapter item 0, the card drawn on top, as long as
     * no card in range was skipped as GONE.
     */
    protected int currentIndex;
    /**
     * True while onLayout is adding or removing children. requestLayout ignores calls made during
     * that time.
     */
    protected boolean layoutInProgress;
    /**
     * Position last reported by the touch listener during a drag. The cards beneath are rebuilt
     * only when this position changes.
     */
    protected PointF lastCardPosition;
    protected float rotationFactor;
    protected FlingTouchListener touchListener;
    protected View topView;
    /**
     * Upper bound on the number of cards laid out. It defaults to 3 and can be overridden by a
     * layout attribute.
     */
    protected int visibleCount;

    public SwipeFlingAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs, 2130968579);
        bufferSize = 6;
        rotationFactor = 15F;
        visibleCount = 3;
        currentIndex = 0;
        layoutInProgress = false;
        topView = null;
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                AttrStyleable.SwipeFlingAdapterView, 2130968579, 0);
        // Attribute indices 1 to 3 give visible count, buffer size and rotation factor, falling
        // back to the defaults set above.
        visibleCount = typedArray.getInt(1, visibleCount);
        bufferSize = typedArray.getInt(2, bufferSize);
        rotationFactor = typedArray.getFloat(3, rotationFactor);
        typedArray.recycle();
    }

    /**
     * Scales dp by densityDpi over the 160 dpi baseline. For example, 6 dp at 480 dpi gives 3 × 6
     * = 18 px.
     */
    public final float dpToPx(float dp) {
        return (float) this.getContext().getResources().getDisplayMetrics().densityDpi / 160.0F * dp;
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Children get FrameLayout params so that addViewsInRange can read their gravity and
        // margins.
        return new FrameLayout.LayoutParams(getContext(), attrs);
    }

    @Override
    public Adapter getAdapter() {
        return adapter;
    }

    @Override
    public View getSelectedView() {
        return topView;
    }

    @Override
    public void requestLayout() {
        // Without this guard, the child add and remove calls inside onLayout would schedule yet
        // another layout pass.
        if (!layoutInProgress) {
            super.requestLayout();
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Detaches the observer from the old adapter before switching, so the old adapter no
        // longer triggers layouts here. Passing null leaves no observer registered.
        if (this.adapter != null && adapterObserver != null) {
            this.adapter.unregisterDataSetObserver(adapterObserver);
            adapterObserver = null;
        }

        this.adapter = adapter;

        if (this.adapter != null && adapterObserver == null) {
            adapterObserver = new AdapterDataObserver();
            this.adapter.registerDataSetObserver(adapterObserver);
        }
    }

    /**
     * Builds adapter views for positions from start up to the smaller of end and visibleCount,
     * with no recycled view, and skips GONE views. Each view is inserted at child index 0, so
     * earlier positions end up drawn on top. Each is then measured and placed by its gravity and
     * margins.
     */
    private void addViewsInRange(int start, int end) {
        end = Math.min(end, visibleCount);

        for (int i = start; i < end; ++i) {
            View view = adapter.getView(i, null, this);

            if (view.getVisibility() == View.GONE) {
                continue;
            }

            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();

            addViewInLayout(view, 0, lp, true);

            // onLayout receives no measure specs, so the view is measured against the specs cached
            // by the last onMeasure, minus padding and margins.
            if (view.isLayoutRequested()) {
                // measure the child against the cached measure specs of this view
                int childWidthSpec = getChildMeasureSpec(this.getCachedWidth(), getPaddingLeft() + getPaddingRight()
                                + lp.leftMargin + lp.rightMargin, lp.width);

                int childHeightSpec = getChildMeasureSpec(this.getCachedHeight(), getPaddingTop() + getPaddingBottom()
                                + lp.topMargin + lp.bottomMargin, lp.height);

                view.measure(
                        childWidthSpec,
                        childHeightSpec);
            } else {
                cleanupLayoutState(view);
            }

            int w = view.getMeasuredWidth();
            int h = view.getMeasuredHeight();

            int gravity = lp.gravity;
            // -1 means no gravity was set on the params, so a fixed default gravity is used
            // instead.
            if (gravity == -1) {
                gravity = 8388659;
            }

            int layoutDirection = getLayoutDirection();
            int absoluteGravity = Gravity.getAbsoluteGravity(gravity, layoutDirection);
            int verticalGravity = gravity & 112;
            int left;
            int top;
            switch (absoluteGravity & 7) {
                case Gravity.CENTER_HORIZONTAL:
                    // Example: width 1080, no padding or margins, and a card 900 wide gives left =
                    // (1080 - 900) / 2 = 90.
                    left = (getWidth() + getPaddingLeft() - getPaddingRight() - w) / 2 + lp.leftMargin - lp.rightMargin;
                    break;
                case Gravity.RIGHT:
                    left = getWidth() - getPaddingRight() - w - lp.rightMargin;
                    break;
                case Gravity.START:
                default:
                    left = getPaddingLeft() + lp.leftMargin;
                    break;
            }

            switch (verticalGravity) {
                case Gravity.CENTER_VERTICAL:
                    top = (getHeight() + getPaddingTop() - getPaddingBottom() - h) / 2 + lp.topMargin - lp.bottomMargin;
                    break;
                case Gravity.BOTTOM:
                    top = getHeight() - getPaddingBottom() - h - lp.bottomMargin;
                    break;
                case Gravity.TOP:
                default:
                    top = getPaddingTop() + lp.topMargin;
                    break;
            }

            view.layout(left, top, left + w, top + h);

            currentIndex = i;
        }
    }

    /**
     * An empty adapter clears all cards. If the child at currentIndex is still the tracked top
     * card, nothing happens unless it is being dragged to a new position. In every other case the
     * whole stack is rebuilt and restyled.
     */
    @Override
    protected final void onLayout(boolean changed, int left, int top, int rightBoundary, int bottom) {
        super.onLayout(changed, left, top, rightBoundary, bottom);
        if (adapter == null) {
            return;
        }
        layoutInProgress = true;
        int adapterCount = adapter.getCount();

        if (adapterCount == 0) {
            removeAllViewsInLayout();
        } else {
            View topCard = getChildAt(currentIndex);

            if (topView != null && topCard != null && topCard == topView) {
                if (touchListener.isDragging()) {
                    PointF lastPosition = touchListener.getPosition();

                    if (lastCardPosition == null || !lastCardPosition.equals(lastPosition)) {
                        lastCardPosition = lastPosition;
                        // Example with three cards: children [2,1,0] lose the first two, leaving
                        // [0]. Re-adding positions 1 and 2 at index 0 gives [2,1,0] again, so the
                        // dragged card stays on top.
                        removeViewsInLayout(0, currentIndex);
                        addViewsInRange(1, adapterCount);
                    }
                }
            } else {
                removeAllViewsInLayout();
                addViewsInRange(0, adapterCount);
                if (getChildCount() > 0) {
                    topCard = getChildAt(currentIndex);
                    topView = topCard;
                    if (topCard != null) {
                        // The top card gets the highest elevation and full scale and is raised 36
                        // dp. The next two cards get lower elevations, a smaller scale and shifts
                        // up and right, which forms the stacked look.
                        CardView tmpCardView = (CardView) topCard.findViewById(R.id.job_item_card);
                        tmpCardView.setCardElevation(dpToPx(6.0F));
                        topCard.setScaleX(1.0F);
                        topCard.setScaleY(1.0F);
                        // shift card up:
                        topCard.setY(topCard.getY() - dpToPx(36.0F));
                    }
                    // 2nd card
                    topCard = getChildAt(currentIndex - 1);
                    // With no skipped views, the child at currentIndex - 1 is adapter position 1,
                    // the second card.
                    if (topCard != null) {
                        CardView tmpCardView = (CardView) topCard.findViewById(R.id.job_item_card);
                        tmpCardView.setCardElevation(dpToPx(4.0F));
                        topCard.setScaleX(0.95F);
                        topCard.setScaleY(0.95F);
                        // shift card up and to the right:
                        topCard.setY(topCard.getY() - dpToPx(18.0F));
                        topCard.setX(topCard.getX() + dpToPx(16.0F));
                    }
                    // 3rd card
                    topCard = getChildAt(currentIndex - 2);
                    if (topCard != null) {
                        CardView tmpCardView = (CardView) topCard.findViewById(R.id.job_item_card);
                        tmpCardView.setCardElevation(dpToPx(2.0F));
                        topCard.setScaleX(0.95F);
                        topCard.setScaleY(0.95F);
                        topCard.setY(topCard.getY() - dpToPx(9.0F));
                        topCard.setX(topCard.getX() + dpToPx(6.0F));
                    }

                    if (topView != null) {
                        // A new listener replaces the old one on every full rebuild. It records
                        // the card's current position and size as its origin, which is why it is
                        // created only after the offsets above are applied.
                        touchListener =
                                new FlingTouchListener(topView, adapter.getItem(0), rotationFactor,
                                        new SwipeAdapterEmptyHandler(this));
                        topView.setOnTouchListener(touchListener);
                    }
                }
            }

        }

        // Reset on every path that set it; the early return for a null adapter never sets it.
        layoutInProgress = false;
    }

    /**
     * Any data change or invalidation only requests a layout, and onLayout then rebuilds the stack
     * from the adapter.
     */
    private final class AdapterDataObserver extends DataSetObserver {
        AdapterDataObserver() {
            super();
        }

        @Override
        public void onChanged() {
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            requestLayout();
        }
    }
}

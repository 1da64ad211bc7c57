/*
 * Chooses which child of a LinearLayoutManager list to snap to and how far to scroll, aligning it
 * to the edge named by gravity. SnapHelperWrapper forwards attach, findSnapView and
 * calculateDistanceToFinalSnap here. findSnapView picks the child nearest the chosen edge, records
 * its adapter position and marks a snap as pending. The scroll listener then notifies
 * pendingListener once scrolling goes idle. attachToRecyclerView must run first, because the other
 * paths read the mRecyclerView and isRtl values it sets.
 */
package app.snap;

import android.view.View;

import androidx.core.text.TextUtilsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Locale;

final class SnapHelperDelegate {
    private boolean isRtl;
    private boolean snapPending;
    private OrientationHelper mHorizontalHelper;
    private OrientationHelper mVerticalHelper;
    private RecyclerView mRecyclerView;
    private int mTargetPosition;
    /**
     * State 0 is RecyclerView.SCROLL_STATE_IDLE. The callback runs only for a snap that
     * findSnapView marked pending and is skipped when the target position is -1. The pending flag
     * is then cleared, so one snap triggers at most one call.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public final void onScrollStateChanged(RecyclerView recyclerView, int state) {
            super.onScrollStateChanged(recyclerView, state);
            if (state == 0 && SnapHelperDelegate.this.snapPending && SnapHelperDelegate.this.pendingListener != null) {
                if (SnapHelperDelegate.this.mTargetPosition != -1) {
                    SnapHelperWrapper.OnSnapListener onSnapListener = SnapHelperDelegate.this.pendingListener;
                    int n = SnapHelperDelegate.this.mTargetPosition;
                    onSnapListener.onSnapped();
                }
                SnapHelperDelegate.this.snapPending = false;
            }
        }
    };
    /**
     * When false, findCenterView returns null once the list already rests at its edge, so no snap
     * is attempted there.
     */
    private boolean snapLastItem = false;
    // Gravity.START; 8388613 is Gravity.END, 48 is TOP and 80 is BOTTOM
    private int gravity = 8388611;
    private SnapHelperWrapper.OnSnapListener pendingListener = null;

    public SnapHelperDelegate() {
    }

    // Returns the child nearest to the snap edge, or null when the list already sits at its edge
    private View findCenterView(final LinearLayoutManager linearLayoutManager, OrientationHelper helper, boolean start) {
        final int childCount = linearLayoutManager.getChildCount();
        if (childCount == 0) {
            return null;
        }
        final boolean reversed = linearLayoutManager.getReverseLayout();
        View view = null;
        boolean atEdge;
        // Start gravity in a normal layout, or end gravity in a reversed one, counts as at the
        // edge when the last item is fully visible. Every other case checks whether the first item
        // is fully visible.
        if ((!reversed && this.gravity == 8388611) || (linearLayoutManager.getReverseLayout() && this.gravity == 8388613)) {
            atEdge = linearLayoutManager.findLastCompletelyVisibleItemPosition() == linearLayoutManager.getItemCount() - 1;
        }
        else {
            atEdge = linearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0;
        }
        if (atEdge && !this.snapLastItem) {
            return null;
        }
        int n = Integer.MAX_VALUE;
        // Keeps the child with the smallest absolute distance, measured either at its decorated
        // start or as its end offset from the container end. With distances of -30 and 120 the
        // first child wins, and a tie keeps the earlier child.
        for (int i = 0; i < linearLayoutManager.getChildCount(); ++i) {
            final View child = linearLayoutManager.getChildAt(i);
            int distance = Math.abs((start && !this.isRtl) || (!start && this.isRtl)
                    ? helper.getDecoratedStart(child)
                    : helper.getDecoratedEnd(child) - helper.getEnd());
            if (distance < n) {
                n = distance;
                view = child;
            }
        }
        return view;
    }

    /**
     * A null RecyclerView is ignored. The fling listener is cleared first because SnapHelper's own
     * attach throws IllegalStateException when one is already set.
     */
    public final void attachToRecyclerView(final RecyclerView mRecyclerView) {
        if (mRecyclerView != null) {
            mRecyclerView.setOnFlingListener(null);
            final int gravity = this.gravity;
            // isRtl is refreshed from the default locale only for start and end gravities, where 1
            // means RTL. The scroll listener is added only if pendingListener is already set at
            // attach time.
            if (gravity == 8388611 || gravity == 8388613) {
                this.isRtl = (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == 1);
            }
            if (this.pendingListener != null) {
                mRecyclerView.addOnScrollListener(this.scrollListener);
            }
            this.mRecyclerView = mRecyclerView;
        }
    }

    /**
     * Measures the view's decorated end against the container end. For the edge item with
     * unclipped padding, an end lying before the middle of the end padding is measured to the
     * padded end instead. With end 1000 and padded end 960 the cutoff is 980, so an end at 970
     * gives 10 rather than -30.
     */
    private int calculateDistanceToStart(final View view, final LinearLayoutManager linearLayoutManager, final OrientationHelper helper) {
        final int v = this.mRecyclerView.getChildLayoutPosition(view);
        boolean atEdge = (v == 0 && (this.isRtl || linearLayoutManager.getReverseLayout()))
                || (v == linearLayoutManager.getItemCount() - 1 && (!this.isRtl || linearLayoutManager.getReverseLayout()));
        if (atEdge && !this.mRecyclerView.getClipToPadding()) {
            final int edge = helper.getDecoratedEnd(view);
            if (edge < helper.getEnd() - (helper.getEnd() - helper.getEndAfterPadding()) / 2) {
                return edge - helper.getEndAfterPadding();
            }
        }
        return helper.getDecoratedEnd(view) - helper.getEnd();
    }

    /**
     * Returns the view's decorated start, except for the edge item with unclipped padding. If that
     * item's start is at least half the start padding, the padding is subtracted: with padding 40,
     * a start of 30 gives -10 while a start of 10 stays 10.
     */
    private int calculateDistanceToEnd(final View view, final LinearLayoutManager linearLayoutManager, final OrientationHelper helper) {
        final int v = this.mRecyclerView.getChildLayoutPosition(view);
        boolean atEdge = (v == 0 && (!this.isRtl || linearLayoutManager.getReverseLayout()))
                || (v == linearLayoutManager.getItemCount() - 1 && (this.isRtl || linearLayoutManager.getReverseLayout()));
        int distance;
        if (atEdge && !this.mRecyclerView.getClipToPadding()) {
            distance = helper.getDecoratedStart(view);
            if (distance >= helper.getStartAfterPadding() / 2) {
                distance -= helper.getStartAfterPadding();
            }
        }
        else {
            distance = helper.getDecoratedStart(view);
        }
        return distance;
    }

    private OrientationHelper getHorizontalHelper(RecyclerView.LayoutManager layoutManager) {
        if (this.mHorizontalHelper == null) {
            this.mHorizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return this.mHorizontalHelper;
    }

    private OrientationHelper getVerticalHelper(RecyclerView.LayoutManager layoutManager) {
        if (this.mVerticalHelper == null) {
            this.mVerticalHelper = OrientationHelper.createVerticalHelper(layoutManager);
        }
        return this.mVerticalHelper;
    }

    /**
     * Returns {dx, dy}, or {0, 0} for layout managers that are not linear. Horizontally, start
     * gravity in LTR or end gravity in RTL aligns by decorated start; other gravities align by
     * end. Vertically only top gravity aligns by start.
     */
    public final int[] calculateDistanceToFinalSnap(final RecyclerView.LayoutManager layoutManager, final View view) {
        final int[] array = new int[2];
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return array;
        }
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager)layoutManager;
        if (linearLayoutManager.canScrollHorizontally()) {
            final boolean rtl = this.isRtl;
            if ((rtl && this.gravity == 8388613) || (!rtl && this.gravity == 8388611)) {
                array[0] = this.calculateDistanceToEnd(view, linearLayoutManager, this.getHorizontalHelper(linearLayoutManager));
            }
            else {
                array[0] = this.calculateDistanceToStart(view, linearLayoutManager, this.getHorizontalHelper(linearLayoutManager));
            }
        }
        else {
            array[0] = 0;
        }
        if (linearLayoutManager.canScrollVertically()) {
            if (this.gravity == 48) {
                array[1] = this.calculateDistanceToEnd(view, linearLayoutManager, this.getVerticalHelper(linearLayoutManager));
            }
            else {
                array[1] = this.calculateDistanceToStart(view, linearLayoutManager, this.getVerticalHelper(linearLayoutManager));
            }
        }
        else {
            array[1] = 0;
        }
        return array;
    }

    /**
     * Any gravity other than the four handled ones yields null. A found view is looked up in
     * mRecyclerView, so attachToRecyclerView must have run.
     */
    public final View findSnapView(final RecyclerView.LayoutManager layoutManager) {
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return null;
        }
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager)layoutManager;
        final int gravity = this.gravity;
        View centerView = null;
        if (gravity == 48) {
            centerView = this.findCenterView(linearLayoutManager, this.getVerticalHelper(linearLayoutManager), true);
        }
        else if (gravity == 80) {
            centerView = this.findCenterView(linearLayoutManager, this.getVerticalHelper(linearLayoutManager), false);
        }
        else if (gravity == 8388611) {
            centerView = this.findCenterView(linearLayoutManager, this.getHorizontalHelper(linearLayoutManager), true);
        }
        else if (gravity == 8388613) {
            centerView = this.findCenterView(linearLayoutManager, this.getHorizontalHelper(linearLayoutManager), false);
        }
        this.snapPending = centerView != null;
        if (centerView != null) {
            this.mTargetPosition = this.mRecyclerView.getChildAdapterPosition(centerView);
        }
        return centerView;
    }
}

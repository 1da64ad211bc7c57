/*
 * A LinearSnapHelper that takes its snap view and snap distances from a SnapHelperDelegate.
 * Attaching goes to the delegate first, so the delegate clears the fling listener before the base
 * class installs its own.
 */
package app.snap;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.LinearSnapHelper;

public final class SnapHelperWrapper extends LinearSnapHelper {
    private final SnapHelperDelegate helper;

    public SnapHelperWrapper() {
        helper = new SnapHelperDelegate();
    }

    @Override
    public final void attachToRecyclerView(final RecyclerView recyclerView) {
        this.helper.attachToRecyclerView(recyclerView);
        super.attachToRecyclerView(recyclerView);
    }

    @Override
    public final int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View view) {
        return this.helper.calculateDistanceToFinalSnap(layoutManager, view);
    }

    @Override
    public final View findSnapView(final RecyclerView.LayoutManager layoutManager) {
        return this.helper.findSnapView(layoutManager);
    }

    /**
     * Called by the delegate's scroll listener once a pending snap settles.
     */
    public interface OnSnapListener {
        void onSnapped();
    }
}

package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import vn.ca.hope.candidate.ui.BarChart;

public final class ChartBindingImpl extends ChartBinding {
    /**
     * Ids for slots 1–16. Slot 0 is the RelativeLayout root, so the array size is 17.
     */
    private static final SparseIntArray viewIds;
    private long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIds = sparseIntArray;
        sparseIntArray.put(2131363031, 1);
        viewIds.put(2131362081, 2);
        viewIds.put(2131362598, 3);
        viewIds.put(2131364366, 4);
        viewIds.put(2131364384, 5);
        viewIds.put(2131362009, 6);
        viewIds.put(2131362600, 7);
        viewIds.put(2131364379, 8);
        viewIds.put(2131364376, 9);
        viewIds.put(2131362599, 10);
        viewIds.put(2131364380, 11);
        viewIds.put(2131364375, 12);
        viewIds.put(2131363969, 13);
        viewIds.put(2131363874, 14);
        viewIds.put(2131363004, 15);
        viewIds.put(2131362685, 16);
    }

    @Override
    protected final boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    public ChartBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, null, viewIds));
    }

    private ChartBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot mapping: chart is 6, chartContainer 15, scrollView 1 and listView 14. The count
        // texts, first to fourth, are 13, 12, 9 and 5.
        super(bindingComponent, root, (BarChart) bindings[6], (LinearLayout) bindings[15], (NestedScrollView) bindings[1], (RecyclerView) bindings[14], (TextView) bindings[13], (TextView) bindings[12], (TextView) bindings[9], (TextView) bindings[5]);
        // -1 keeps n() true until the locked write sets bit 1.
        dirtyFlags = -1;
        ((RelativeLayout) bindings[0]).setTag(null);
        // The root was cast to RelativeLayout above. The keyed tag stores this binding so it can
        // be looked up from the root.
        root.setTag(2131362317, this);
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return false;
    }
}

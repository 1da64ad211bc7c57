/*
 * Binds the chart layout by mapping its views into a 17-slot array through the static id table and
 * passing selected slots to ChartBinding. It has no variables or observed fields, so the rebind
 * cycle tracks a single dirty bit. The constructor and invalidateAll set the bit and request a
 * rebind, executeBindings clears it, and hasPendingBindings reports whether it is still set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.ui.BarChart;

public final class ChartBindingImpl extends ChartBinding {
    /**
     * Maps each view id to its slot in the array built by mapBindings; slot 0 is not in the table
     * and is read as the RelativeLayout in the constructor.
     */
    private static final SparseIntArray viewIds;
    private long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIds = sparseIntArray;
        sparseIntArray.put(R.id.layoutMain, 1);
        viewIds.put(R.id.btnHeader, 2);
        viewIds.put(R.id.imgHeader, 3);
        viewIds.put(R.id.txtHeader, 4);
        viewIds.put(R.id.valueFourText, 5);
        viewIds.put(R.id.barChart, 6);
        viewIds.put(R.id.imgSalaryMean, 7);
        viewIds.put(R.id.txtSalaryMean, 8);
        viewIds.put(R.id.valueThreeText, 9);
        viewIds.put(R.id.imgSalaryRange, 10);
        viewIds.put(R.id.txtSalaryRange, 11);
        viewIds.put(R.id.valueTwoText, 12);
        viewIds.put(R.id.valueOneText, 13);
        viewIds.put(R.id.rcvSalaryJob, 14);
        viewIds.put(R.id.layoutErr, 15);
        viewIds.put(R.id.imgErr, 16);
    }

    @Override
    protected final boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    public ChartBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 17 is the slot count, one more than the highest index (16) in viewIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, null, viewIds));
    }

    private ChartBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot picks: barChart (6) becomes chart, layoutErr (15) chartContainer, layoutMain (1)
        // scrollView and rcvSalaryJob (14) listView. valueOneText to valueFourText (13, 12, 9, 5)
        // become the first to fourth count texts.
        super(bindingComponent, root, (BarChart) bindings[6], (LinearLayout) bindings[15], (NestedScrollView) bindings[1], (RecyclerView) bindings[14], (TextView) bindings[13], (TextView) bindings[12], (TextView) bindings[9], (TextView) bindings[5]);
        // -1 keeps hasPendingBindings() true until the locked write sets bit 1.
        dirtyFlags = -1;
        ((RelativeLayout) bindings[0]).setTag(null);
        // Tagging the root with this binding lets code holding the view reach the binding.
        root.setTag(R.id.dataBinding, this);
        // Flag writes and the read in hasPendingBindings share this lock, so neither sees a
        // half-finished update from another thread.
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
            // There is nothing to bind, so a pass only clears the pending bit.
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

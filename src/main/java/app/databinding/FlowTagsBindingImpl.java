/*
 * Builds the tag-filter binding from a 9-slot view array that mapBindings fills using the static
 * id table, then hands chosen slots to FlowTagsBinding. With no variables, a single dirty bit
 * drives the cycle. It is set at construction and by invalidateAll, each followed by
 * requestRebind, and it is cleared in executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;

import com.nex3z.flowlayout.FlowLayout;
import vn.ca.hope.candidate.R;

public final class FlowTagsBindingImpl extends FlowTagsBinding {
    /**
     * Slots 1 to 8 come from this table; slot 0 is the content layout.
     */
    private static final SparseIntArray viewIds;
    private long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIds = sparseIntArray;
        sparseIntArray.put(R.id.btnBack, 1);
        viewIds.put(R.id.btnReset, 2);
        viewIds.put(R.id.layoutContainer, 3);
        viewIds.put(R.id.flowJobType, 4);
        viewIds.put(R.id.flowSalary, 5);
        viewIds.put(R.id.flowPosition, 6);
        viewIds.put(R.id.flowEx, 7);
        viewIds.put(R.id.btnApply, 8);
    }

    @Override
    protected final boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    public FlowTagsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 9 slots: index 0 plus the eight ids in viewIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, viewIds));
    }

    private FlowTagsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Mapping: btnApply (8) is actionButton, btnBack (1) iconView, btnReset (2) emptyText and
        // layoutContainer (3) scrollView. For the flows, flowEx (7) is firstFlow, flowJobType (4)
        // secondFlow, flowPosition (6) thirdFlow and flowSalary (5) fourthFlow.
        super(bindingComponent, root, (Button) bindings[8], (AppCompatImageView) bindings[1], (TextView) bindings[2], (FlowLayout) bindings[7], (FlowLayout) bindings[4], (FlowLayout) bindings[6], (FlowLayout) bindings[5], (NestedScrollView) bindings[3], (ConstraintLayout) bindings[0]);
        // -1 sets every bit, so hasPendingBindings() reports pending work until the locked write
        // below leaves only bit 1.
        dirtyFlags = -1;
        // contentLayout is already set by the super call, so its tag can be cleared here.
        contentLayout.setTag(null);
        // The root is tagged before the first rebind request.
        root.setTag(R.id.dataBinding, this);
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
            // Clearing under the lock makes hasPendingBindings return false once the pass has run.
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

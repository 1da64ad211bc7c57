/*
 * Builds the search binding from a 10-slot view array filled through the static id table and
 * passes selected slots to SearchBinding. Three of the slots are wrapped in included bindings when
 * their views are present. With no variables, it keeps one dirty bit. The bit is set at
 * construction and by invalidateAll, each followed by requestRebind, and it is cleared in
 * executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import vn.ca.hope.candidate.R;

public final class SearchBindingImpl extends SearchBinding {
    /**
     * Ids for slots 1 to 9; slot 0 is the root ConstraintLayout.
     */
    private static final SparseIntArray viewIds;
    private long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIds = sparseIntArray;
        sparseIntArray.put(R.id.layoutDefaultSearch, 1);
        viewIds.put(R.id.loading, 2);
        viewIds.put(R.id.layoutErr, 3);
        viewIds.put(R.id.btnBack, 4);
        viewIds.put(R.id.edtSearch, 5);
        viewIds.put(R.id.btnClear, 6);
        viewIds.put(R.id.rcvSuggest, 7);
        viewIds.put(R.id.RIGHT, 8);
        viewIds.put(R.id.FIXED_LINE_OR_MOBILE, 9);
    }

    @Override
    protected final boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    public SearchBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 10 slots: index 0 plus the ids up to index 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, viewIds));
    }

    private SearchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // btnBack (4) is firstImage, btnClear (6) secondImage, slots 8 and 9 the two frames,
        // edtSearch (5) the input and rcvSuggest (7) the list. Slot 1 binds as TagsListBinding,
        // slot 3 as SingleImageBinding and slot 2 as ShimmerTextBinding, each null if its view is
        // absent.
        super(bindingComponent, root, (AppCompatImageView) bindings[4], (AppCompatImageView) bindings[6], (FrameLayout) bindings[8], (FrameLayout) bindings[9], (EditText) bindings[5], bindings[1] != null ? TagsListBinding.bind((View) bindings[1]) : null, bindings[3] != null ? SingleImageBinding.bind((View) bindings[3]) : null, bindings[2] != null ? ShimmerTextBinding.bind((View) bindings[2]) : null, (RecyclerView) bindings[7], (ConstraintLayout) bindings[0]);
        // -1 keeps hasPendingBindings() true until bit 1 is set under the lock.
        dirtyFlags = -1;
        // Clears the tag of slot 0 after super stored it as rootLayout.
        rootLayout.setTag(null);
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
            // There is nothing to bind, so clearing the flag ends the pending state.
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

/*
 * Builds the list screen binding from a 15-slot view array and forwards chosen slots to
 * ListScreenBinding, wrapping slots 1 and 2 in their own bindings. There are no variables or
 * observed fields. One dirty bit is set at construction and by invalidateAll, each followed by
 * requestRebind, and it is cleared by executeBindings. hasPendingBindings reads the bit under the
 * same lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import vn.ca.hope.candidate.R;

public final class ListScreenBindingImpl extends ListScreenBinding {
    /**
     * Ids for slots 1 to 14; slot 0 is footerLayout.
     */
    private static final SparseIntArray viewIds;
    private long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIds = sparseIntArray;
        sparseIntArray.put(R.id.layoutErr, 1);
        viewIds.put(R.id.loading, 2);
        viewIds.put(R.id.layoutResult, 3);
        viewIds.put(R.id.btnResultTitle, 4);
        viewIds.put(R.id.btnHeader, 5);
        viewIds.put(R.id.imgHeader, 6);
        viewIds.put(R.id.txtHeader, 7);
        viewIds.put(R.id.edtKeyword, 8);
        viewIds.put(R.id.imgFilter, 9);
        viewIds.put(R.id.btnBackResult, 10);
        viewIds.put(R.id.txtKeyword, 11);
        viewIds.put(R.id.txtJob, 12);
        viewIds.put(R.id.rvlqKeyword, 13);
        viewIds.put(R.id.rvlqJob, 14);
    }

    @Override
    protected final boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    public ListScreenBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 15 slots cover index 0 through the highest mapped index, 14.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, null, viewIds));
    }

    private ListScreenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 (layoutErr) becomes filterBar through SingleImageBinding.bind and slot 2
        // (loading) becomes statusBar through ShimmerTextBinding.bind, each only when the view was
        // found, else null. btnBackResult (10) is titleText, rvlqJob (14) firstList and
        // rvlqKeyword (13) secondList.
        super(bindingComponent, root, (TextView) bindings[10], (AppCompatTextView) bindings[4], (ConstraintLayout) bindings[5], (EditText) bindings[8], (AppCompatImageView) bindings[9], (ConstraintLayout) bindings[0], bindings[1] != null ? SingleImageBinding.bind((View) bindings[1]) : null, bindings[2] != null ? ShimmerTextBinding.bind((View) bindings[2]) : null, (RecyclerView) bindings[14], (RecyclerView) bindings[13], (AppCompatTextView) bindings[12], (AppCompatTextView) bindings[11]);
        // -1 keeps hasPendingBindings() true until bit 1 is written under the lock.
        dirtyFlags = -1;
        // Clears the tag on slot 0 after super has stored it as footerLayout.
        footerLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // The write happens under the lock so it cannot interleave with executeBindings clearing
        // the flags.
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

/*
 * Binds a header layout that declares no variables. The constructor maps three views, clears the
 * root's tag, stores itself on the root view, sets dirty bit 2 and requests a rebind.
 * executeBindings only zeroes the flags, so its one effect is that hasPendingBindings returns
 * false after the first pass. setVariable and onFieldChange reject every input.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import vn.ca.hope.candidate.R;

public final class CardHeaderBindingImpl extends SimpleBinding {
    private long mDirtyFlags = -1L;

    // View ids without bindings, mapped to their index in the bindings array
    private static final SparseIntArray viewIndexes;

    public CardHeaderBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Three slots: index 0 is the root LinearLayout, and indexes 1 and 2 come from
        // viewIndexes.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, viewIndexes));
    }
    private CardHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] views) {
        super(bindingComponent, root);
        // The casts check the view types, but no field keeps these views.
        ConstraintLayout constraintLayout = (ConstraintLayout) views[2];
        TextView textView = (TextView) views[1];
        LinearLayout linearLayout = (LinearLayout) views[0];
        linearLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Any nonzero value keeps hasPendingBindings true until executeBindings clears it.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIndexes = sparseIntArray;
        sparseIntArray.put(R.id.st_step2_title, 1);
        viewIndexes.put(R.id.container_category, 2);
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange (int localFieldId, Object object, int fieldId) {
        return false;
    }
}

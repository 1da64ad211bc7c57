/*
 * Fills a browse card's title and description from an ItemObj. setItem stores the item, sets dirty
 * bit 1 and requests a rebind, while the constructor and invalidateAll set bit 2 instead.
 * executeBindings clears the bits and, when either bit is set, copies the two strings into the
 * text views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.objects.browse.ItemObj;
import vn.ca.hope.candidate.ui.CustomImageView;

public final class ItemCardBindingImpl extends ItemCardBinding {
    private long mDirtyFlags = -1L;

    // View ids without bindings, mapped to their index in the bindings array
    private static final SparseIntArray viewIndexes;

    public ItemCardBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Five slots: 0 card, 1 title, 2 description, and, from viewIndexes, 3 thumbnail and 4
        // sponsored container.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, viewIndexes));
    }
    private ItemCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] views) {
        // Slot order differs from parameter order: slot 1 is the title and slot 2 the description.
        super(bindingComponent, root, (CardView) views[0], (CustomImageView) views[3], (TextView) views[2], (TextView) views[1], (RelativeLayout) views[4]);
        this.cardView.setTag(null);
        this.descriptionView.setTag(null);
        this.titleView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIndexes = sparseIntArray;
        sparseIntArray.put(R.id.item_thumbnail, 3);
        viewIndexes.put(R.id.item_sponsored, 4);
    }

    @Override
    public void setItem(ItemObj _item) {
        this.mItem = _item;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String description = null;
        ItemObj item = this.mItem;
        String title = null;
        // 3 = 1|2, so a new item or a full refresh triggers the text update.
        long jCDirtyFlags = dirtyFlags & 3;
        // A null item leaves both strings null, and they are still written below, so the views
        // lose any old text.
        if (jCDirtyFlags != 0 && item != null) {
            description = item.getDescription();
            title = item.getTitle();
        }
        if (jCDirtyFlags != 0) {
            TextViewBindingAdapter.setText(this.descriptionView, description);
            TextViewBindingAdapter.setText(this.titleView, title);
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
        // Id 2 matches notifyPropertyChanged(2) in setItem; any other id returns false.
        if (variableId == 2) {
            setItem((ItemObj) variable);
            return true;
        }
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
        // Nothing is observed, so no field change ever marks this binding dirty.
        return false;
    }
}

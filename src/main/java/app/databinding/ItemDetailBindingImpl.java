/*
 * Fills the title, description, job place, distance and the two count texts of item_job_suggest
 * from an ItemObj. The constructor maps the inflated views into an array, hands them to
 * ItemDetailBinding, sets the initial dirty bit and requests a rebind. setItem and invalidateAll
 * change the dirty flags under the instance lock and request a rebind. executeBindings then takes
 * and clears the flags and writes all six texts in one pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.profile.fragments.EnumCodes;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.objects.browse.ItemObj;
import vn.ca.hope.candidate.ui.BorderImageView;

public final class ItemDetailBindingImpl extends ItemDetailBinding {
    /**
     * Maps the IDs of views without binding expressions to slots 7 to 13 of the bindings array.
     * Slots 0 to 6 come from the layout's binding tags and hold the root and the six text views.
     */
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();
    // Bit 0: item changed; bit 1: initial bind pending.
    private long dirtyFlags = -1L;

    static {
        VIEW_IDS.put(R.id.container, 7);
        VIEW_IDS.put(R.id.borderImage, 8);
        VIEW_IDS.put(R.id.object_info, 9);
        VIEW_IDS.put(R.id.btnApplyCount, 10);
        VIEW_IDS.put(R.id.btnViewCount, 11);
        VIEW_IDS.put(R.id.btnJobPlace, 12);
        VIEW_IDS.put(R.id.view_detail, 13);
    }

    public ItemDetailBindingImpl(DataBindingComponent bindingComponent, View view) {
        // 14 is the array size, one slot per mapped view. The private constructor casts slots by
        // fixed index, so these indices must stay in step with VIEW_IDS.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 14, null, VIEW_IDS));
    }

    private ItemDetailBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(
                bindingComponent,
                view,
                (RelativeLayout) bindings[7],
                (BorderImageView) bindings[8],
                (TextView) bindings[3],
                (TextView) bindings[5],
                (TextView) bindings[6],
                (TextView) bindings[1],
                (TextView) bindings[4],
                (TextView) bindings[2],
                (LinearLayout) bindings[9],
                (RelativeLayout) bindings[0]);
        ImageView viewDetail = (ImageView) bindings[13];
        LinearLayout jobPlaceButton = (LinearLayout) bindings[12];
        LinearLayout applyCountButton = (LinearLayout) bindings[10];
        LinearLayout viewCountButton = (LinearLayout) bindings[11];
        // Clears the tags that mapBindings used to locate these views, now that the views are held
        // in fields.
        this.applyCount.setTag(null);
        this.jobPlace.setTag(null);
        this.distance.setTag(null);
        this.title.setTag(null);
        this.description.setTag(null);
        this.viewCount.setTag(null);
        this.rootLayout.setTag(null);
        // Registering the binding on the root lets DataBindingUtil.getBinding find it again from
        // the view.
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Starts with only bit 1 set, so the first pass of executeBindings binds all the texts even before
            // setItem is called.
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reading and zeroing the flags under the lock means a setItem that arrives during the
            // pass sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        ItemObj item = this.item;
        String description = null;
        // Both bits lead to the same full update, so either an item change or the initial pending
        // bind rewrites all six texts.
        long flags = dirtyFlags & 3L;
        String applyCountView = null;
        String distance = null;
        String title = null;
        String jobPlace = null;
        String applyCount = null;
        if (flags != 0L) {
            if (item != null) {
                description = item.getDescription();
                distance = item.getDistance();
                title = item.getTitle();
                jobPlace = item.getJob_place();
                // In this step the local applyCount holds the raw view count and applyCountView
                // holds the raw apply count. After the builders below run, applyCount holds the
                // finished view-count text.
                applyCount = item.getCount_view();
                applyCountView = item.getCount_apply();
            }
            // Example: a view count of "12" gives "12 " followed by the view_count string
            // resource. The apply-count text is built the same way with apply_count.
            String viewCount = EnumCodes.newBuilder(applyCount + " ").append(this.viewCount.getResources().getString(R.string.view_count)).toString();
            applyCountView = EnumCodes.newBuilder(applyCountView + " ").append(this.applyCount.getResources().getString(R.string.apply_count)).toString();
            applyCount = viewCount;
        }
        if (flags != 0L) {
            TextViewBindingAdapter.setText(this.applyCount, applyCountView);
            TextViewBindingAdapter.setText(this.jobPlace, jobPlace);
            TextViewBindingAdapter.setText(this.distance, distance);
            TextViewBindingAdapter.setText(this.title, title);
            TextViewBindingAdapter.setText(this.description, description);
            TextViewBindingAdapter.setText(this.viewCount, applyCount);
        }
    }

    @Override
    public final void setItem(ItemObj item) {
        this.item = item;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        // 2 is the variable ID for item, the same ID that setVariable accepts.
        notifyPropertyChanged(2);
        requestRebind();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // This overwrites the flags instead of ORing them. That is harmless because any
            // nonzero value triggers the full update.
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Any other variable ID is refused with false, which tells the caller this layout does not
        // declare that variable.
        if (variableId == 2) {
            setItem((ItemObj) variable);
            return true;
        }
        return false;
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected final boolean onFieldChange(int fieldId, Object object, int flag) {
        // No fields are observed, so no field change ever requires a rebind.
        return false;
    }
}

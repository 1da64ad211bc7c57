/*
 * Binds a layout holding a tab bar and a pager. mapBindings fills a 3-slot array, slots 1 and 2 go
 * to TabPagerBinding, and slot 0 is the LinearLayout whose tag is cleared. One dirty bit drives
 * the rebind cycle: it is set in the constructor and in invalidateAll, each followed by
 * requestRebind, and cleared in executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import vn.ca.hope.candidate.R;

public final class TabPagerBindingImpl extends TabPagerBinding {
    private static final SparseIntArray viewIds;
    private long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIds = sparseIntArray;
        sparseIntArray.put(R.id.tabLayout, 1);
        viewIds.put(R.id.viewPager, 2);
    }

    @Override
    protected final boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    public TabPagerBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 3 slots: index 0 plus tabLayout (1) and viewPager (2).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, viewIds));
    }

    private TabPagerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (TabLayout) bindings[1], (ViewPager2) bindings[2]);
        // -1 makes hasPendingBindings report pending work until the locked write of 1 below.
        dirtyFlags = -1;
        ((LinearLayout) bindings[0]).setTag(null);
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
            // There are no variables to bind, so only the flag is cleared.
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

/*
 * Abstract holder of a TabLayout and a ViewPager2 with no observed fields; TabPagerBindingImpl
 * supplies both views from its mapped slots.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public abstract class TabPagerBinding extends ViewDataBinding {
    public final TabLayout tabLayout;
    public final ViewPager2 viewPager;

    protected TabPagerBinding(Object bindingComponent, View view, TabLayout tabLayout, ViewPager2 viewPager) {
        super(bindingComponent, view, 0);
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }
}

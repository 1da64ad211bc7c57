/*
 * ViewPager page-change listener that also accepts extra page listeners and a pager to attach.
 */
package vn.ca.hope.candidate.login.views;

import androidx.viewpager.widget.ViewPager;

public interface TabPagerController
extends ViewPager.OnPageChangeListener {
    public void addPageChangeListener(ViewPager.OnPageChangeListener listener);

    public void attachPager(ViewPager pager);
}

/*
 * Keeps the tab highlight of CompanyDetailV3Activity in step with its pager: when a page is
 * selected, every other tab is switched off and the chosen one on, while scroll callbacks do
 * nothing.
 */
package vn.ca.hope.candidate.detail;

import androidx.viewpager.widget.ViewPager;

final class CompanyPageChangeListener implements ViewPager.OnPageChangeListener {

    final CompanyDetailV3Activity activity;

    CompanyPageChangeListener(CompanyDetailV3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Tab indices 0 to 2 are cleared except the selected one, so one tab is left on.
        for (int i = 0; i < 3; i++) {
            if (i != position) {
                activity.setTabSelected(i, false);
            }
        }
        activity.setTabSelected(position, true);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}

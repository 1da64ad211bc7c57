package vn.ca.hope.candidate.detail;

import android.view.View;

/**
 * Each instance holds one page index, and a click smooth-scrolls the activity's ViewPager to that
 * page.
 */
final class TabClickListener implements View.OnClickListener {

    final CompanyDetailV3Activity activity;
    final int position;

    TabClickListener(CompanyDetailV3Activity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        activity.viewPager.setCurrentItem(position, true);
    }
}

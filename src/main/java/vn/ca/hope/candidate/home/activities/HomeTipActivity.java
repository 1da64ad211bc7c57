/*
 * Shows a two-page tip in a ViewPager and, whenever the activity finishes, records HOME_TIP_SHOWED
 * in the HINT preferences. onPageSelected sets reachedLastPage once page 1 is shown, and going
 * back to page 0 after that finishes the screen.
 */
package vn.ca.hope.candidate.home.activities;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.candidate.fragments.IntroPageFragment;

import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.base.ErrorLogger;

public class HomeTipActivity extends BaseActivity {
    ViewPager pager;
    boolean reachedLastPage = false;

    @Override
    public final void finish() {
        // The flag is saved in finish() so that every path calling finish(), including the
        // swipe-back exit, records it.
        getSharedPreferences("HINT", MODE_PRIVATE).edit().putBoolean("HOME_TIP_SHOWED", true).apply();
        super.finish();
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_home_tip);
            pager = (ViewPager) findViewById(R.id.viewPager);
            pager.setAdapter(new HomeTipPagerAdapter(getSupportFragmentManager()));
            pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                public final void onPageScrolled(int pos, float val, int posVal) {

                }

                public final void onPageScrollStateChanged(int state) {

                }

                public final void onPageSelected(int pos) {
                    // Page 1 is the last of the two pages getCount reports.
                    if (pos == 1) {
                        reachedLastPage = true;
                    }
                    // Example: selecting pages 1 and then 0 finishes the activity, while a
                    // selection of 0 before page 1 was seen does nothing.
                    if (pos == 0 && reachedLastPage) {
                        finish();
                    }
                }
            });
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * Builds a fresh IntroPageFragment for each position and passes the position as the num
     * argument.
     */
    private final class HomeTipPagerAdapter extends FragmentStatePagerAdapter {
        public HomeTipPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final Fragment getItem(int position) {
            Fragment fragment = new IntroPageFragment();
            Bundle args = new Bundle();
            args.putInt("num", position);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public final int getCount() {
            // Fixed at two pages; the page 1 check in onPageSelected relies on this count.
            return 2;
        }
    }
}

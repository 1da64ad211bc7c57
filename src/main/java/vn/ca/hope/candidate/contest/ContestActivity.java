/*
 * Shows one contest in three tabs: a guide page, a jobs list and a leaderboard, once the contest
 * has been fetched from the server. onCreate finds the views, builds the pager adapter, hides the
 * pager behind a progress view and starts a ServerRequestTask driven by ContestCallback. That
 * callback stores the fetched Contest in the contest field and only afterwards attaches the
 * adapter, so getItem can read contest when it builds each page. setLoading switches between the
 * progress view and the pager with its tab row.
 */
package vn.ca.hope.candidate.contest;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import app.contest.ContestJobsFragment;

import com.google.android.material.tabs.TabLayout;

import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.base.ServerRequestTask;
import vn.ca.hope.candidate.base.WebViewFragment;
import vn.ca.hope.candidate.objects.Contest;

public class ContestActivity extends BaseActivity {
    public static final int DEFAULT_PAGE = 0;
    ContestPagerAdapter pagerAdapter;
    /**
     * Written by ContestCallback.handleResponse and null until then; the adapter reads it each
     * time it creates a page, so it must be set before the adapter is attached.
     */
    Contest contest;
    ViewPager viewPager;
    TabLayout tabLayout;
    View progressView;

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_contest);
            progressView = findViewById(R.id.progress_view);
            setSupportActionBar(findViewById(R.id.toolbar));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
            pagerAdapter = new ContestPagerAdapter(getSupportFragmentManager());
            viewPager = findViewById(R.id.view_pager);
            tabLayout = findViewById(R.id.tab_layout);
            // Any page is at most two positions from any other, so a limit of 3 keeps all three
            // fragments alive while the user moves between tabs.
            viewPager.setOffscreenPageLimit(3);
            // The pager and tabs stay hidden until ContestCallback.onComplete calls
            // setLoading(false) for an active contest.
            setLoading(true);

            try {
                // If the request cannot be started, the error is only logged and the activity
                // stays on the progress view.
                new ServerRequestTask(this, new ContestCallback(this)).execute();
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        } catch (Exception e) {
            // Any failure while building the screen, such as a missing view or action bar, is
            // logged and closes the activity.
            ErrorLogger.log(e);
            finish();
        }
    }

    /**
     * Relies on the three views found in onCreate. It is called with true before the request
     * starts and with false once a contest is shown.
     */
    final void setLoading(boolean b) {
        if (b) {
            viewPager.setVisibility(View.GONE);
            tabLayout.setVisibility(View.GONE);
            progressView.setVisibility(View.VISIBLE);
        } else {
            viewPager.setVisibility(View.VISIBLE);
            tabLayout.setVisibility(View.VISIBLE);
            progressView.setVisibility(View.GONE);
        }
    }

    /**
     * Animates back to the guide page at index 0.
     */
    public final void selectFirstPage() {
        viewPager.setCurrentItem(0, true);
    }

    /**
     * Creates the three tab pages from the contest field on demand. As a FragmentPagerAdapter, it
     * keeps each fragment it has made in the FragmentManager and does not call getItem again for
     * that page.
     */
    public final class ContestPagerAdapter extends FragmentPagerAdapter {
        @Override
        public final int getCount() {
            // Must match the cases 0 to 2 handled in getItem and getPageTitle.
            return 3;
        }

        public ContestPagerAdapter(FragmentManager supportFragmentManager) {
            super(supportFragmentManager);
        }

        @Override
        public final Fragment getItem(int i) {

            // Pages 0 and 2 choose their source from the content's display type. The exact string
            // "html" passes the HTML body with flag 1, and any other type passes the URL with flag
            // 0.
            switch (i) {
                case 0:
                    try {
                        if (contest.getHuongdan_content().getDisplay_type().equals("html")) {
                            return WebViewFragment.newInstance(contest.getHuongdan_content().getHtml(), 1);
                        } else {
                            return WebViewFragment.newInstance(contest.getHuongdan_content().getUrl(), 0);
                        }
                    } catch (Exception e) {
                        // Any exception, such as missing content, is logged and this page is
                        // returned as an empty fragment.
                        ErrorLogger.log(e);
                        return new Fragment();
                    }
                case 1:
                    try {
                        // The contest code reaches ContestJobsFragment as a string argument under
                        // the key "contest".
                        String contestID = contest.getContest_code();
                        Fragment employersListFragment =  new ContestJobsFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("contest", contestID);
                        employersListFragment.setArguments(bundle);
                        return employersListFragment;
                    } catch (Exception e) {
                        ErrorLogger.log(e);
                        return new Fragment();
                    }
                case 2:
                    try {
                        if (contest.getXephang_content().getDisplay_type().equals("html")) {
                            return WebViewFragment.newInstance(contest.getXephang_content().getHtml(), 1);
                        } else {
                            return WebViewFragment.newInstance(contest.getXephang_content().getUrl(), 0);
                        }
                    } catch (Exception e) {
                        ErrorLogger.log(e);
                        return new Fragment();
                    }
                default:
                    break;
            }
            // Reached only for a position outside 0 to 2, which getCount never produces.
            return null;
        }

        @Override
        public final CharSequence getPageTitle(int position) {
            // Titles follow the same order as the pages built in getItem.
            switch (position) {
                case 0:
                    return getString(R.string.contest_tab_document);
                case 1:
                    return getString(R.string.contest_tab_jobs);
                case 2:
                    return getString(R.string.contest_tab_leaderboards);
                default:
                    return null;
            }
        }
    }
}

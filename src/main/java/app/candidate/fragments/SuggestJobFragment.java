/*
 * Shows suggested jobs as swipeable cards in a ViewPager whose neighbouring cards peek in at the
 * sides. Pages of jobs are fetched by ServerRequestTask with one shared callback: parseJobs fills
 * jobs and the nextPage cursor, and onComplete appends them to the pager adapter and settles the
 * loading, empty and error views. Swiping forward reports the card being left as ignored and, near
 * the end, asks for the next page. Each selected card also logs a job view. The loading flag keeps
 * load-more and refresh from starting while a request is running.
 */
package app.candidate.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.github.ybq.android.spinkit.SpinKitView;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.jobs.list.SuggestJobPagerAdapter;
import pager.PagerScrollHelper;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.AnalyticsTracker;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.base.ServerRequestTask;
import vn.ca.hope.candidate.objects.SuggestJob;

public class SuggestJobFragment extends Fragment {
    ViewPager jobPager;
    private LinearLayout bottomBar;
    private View emptyView, errorView;
    SpinKitView loadingView;
    View rootView;
    SharedPreferences prefs;
    CandidateApiClient jobApi;
    SuggestJobPagerAdapter pagerAdapter;
    /**
     * Receives one page of parsed jobs at a time; parseJobs clears it before each parse.
     */
    ArrayList jobs = new ArrayList();
    /**
     * True from a request's start until its completion or failure.
     */
    public boolean loading = false;
    /**
     * nextPage is the page the next request asks for: 0 at first, and 0 again once a reply has no
     * nextPage, which loadMoreIfNeeded treats as the end. currentPage is the pager position last
     * selected.
     */
    private int nextPage, currentPage = 0;
    private ServerRequestTask loadTask;
    private AnalyticsTracker tracker;
    /**
     * Shared by every load. The request body always uses the current nextPage, so the cursor must
     * be set before loadJobs runs, and the first load asks for page 0.
     */
    private ServerRequestTask.RequestCallback requestCallback = new ServerRequestTask.RequestCallback() {
        public final void onStart() {
            SuggestJobFragment.this.loading = true;
            SuggestJobFragment.this.showLoadingState();
        }
        public final String buildRequestBody(CandidateApiClient apiClient) {
            return apiClient.listSuggestedJobs(SuggestJobFragment.this.nextPage);
        }
        public final boolean handleResponse(JSONObject response) {
            return SuggestJobFragment.this.parseJobs(response);
        }
        public final void onComplete() {
            // parseJobs clears jobs first, so this hands over just the latest page.
            SuggestJobFragment.this.pagerAdapter.addAll(SuggestJobFragment.this.jobs);
            SuggestJobFragment.this.pagerAdapter.notifyDataSetChanged();
            int total = SuggestJobFragment.this.pagerAdapter.getCount();
            SuggestJobFragment.this.updateEmptyState();
            SuggestJobFragment.this.loading = false;
        }
        public final void onFailure() {
            SuggestJobFragment.this.showErrorState();
            SuggestJobFragment.this.loading = false;
        }
    };

    /**
     * Cancels any request still running before starting a new one, so the fragment tracks only the
     * newest page load; errors creating the task are logged.
     */
    private void loadJobs() {
        try {
            ServerRequestTask task = this.loadTask;
            if (task != null) {
                task.cancel();
                this.loadTask = null;
            }
            this.loadTask = new ServerRequestTask(getContext(), requestCallback);
            this.loadTask.execute();
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    final void showLoadingState() {
        this.loadingView.setVisibility(View.VISIBLE);
        this.errorView.setVisibility(View.GONE);
        this.emptyView.setVisibility(View.GONE);
    }

    final boolean parseJobs(JSONObject response) {
        try {
            // Cleared before the status check, so a reply with another status yields no jobs but
            // still returns true.
            this.jobs.clear();
            if (response.getInt("status") == 1) {
                JSONArray jData = response.getJSONArray("data");
                // Each entry is parsed on its own. With three entries where the second is
                // malformed, the second is logged and jobs ends up with two.
                for (int i = 0; i < jData.length(); i++) {
                    try {
                        SuggestJob job = new Gson().fromJson(jData.get(i).toString(), SuggestJob.class);
                        this.jobs.add(job);
                    } catch (Exception e) {
                        ErrorLogger.log(e);
                    }
                }
            }
            // A missing nextPage is taken as the end of the list, so nextPage drops back to 0.
            try {
                this.nextPage = response.getInt("nextPage");
            } catch (Exception ignored) {
                this.nextPage = 0;
            }
            // false is returned only when reading status or data throws, for example when status
            // is missing.
            return true;
        } catch (Exception e) {
            ErrorLogger.log(e);
            return false;
        }
    }

    /**
     * Hides all three state views, then shows the empty view only when the adapter has no pages.
     */
    final void updateEmptyState() {
        try {
            this.loadingView.setVisibility(View.GONE);
            this.errorView.setVisibility(View.GONE);
            this.emptyView.setVisibility(View.GONE);
            if (this.pagerAdapter.getCount() == 0) {
                this.errorView.setVisibility(View.GONE);
                this.emptyView.setVisibility(View.VISIBLE);
            } else if (this.pagerAdapter.getCount() > 0 && this.nextPage == 0) {
                this.errorView.setVisibility(View.GONE);
                this.emptyView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    final void showErrorState() {
        // The error view appears only when no cards are shown; a failed load-more leaves the views
        // as they were.
        if (this.pagerAdapter.getCount() == 0) {
            this.loadingView.setVisibility(View.GONE);
            this.errorView.setVisibility(View.VISIBLE);
            this.emptyView.setVisibility(View.GONE);
        }
    }

    final void ignoreJob(SuggestJob job) {
        try {
            // The ignore decision goes out on a separate thread, and the analytics event labels it
            // with the job's title and id.
            new Thread(new IgnoreJobTask(this, job)).start();
            this.tracker.trackEvent("SKIP", "HOME", job.getJob_title() + " " + job.getJob_id());
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    final void loadMoreIfNeeded() {
        // A nextPage of 0 means there is no further page, so reaching the end stops further loads.
        if (!this.loading && this.nextPage != 0) {
            this.loadJobs();
        }
    }

    /**
     * Fires the first-job analytics events once a job id is known, and stores "firstjob" in the
     * HINT preferences so onPageSelected stops calling this.
     */
    final void markFirstJobSeen(String jobId) {
        if (jobId != null) {
            try {
                AnalyticsTracker tracker = new AnalyticsTracker(getActivity());
                tracker.trackEvent("FIRST_JOB", "APP", "APP CANDIDATE");
                tracker.logEvent("first_job", new ArrayList());
                this.prefs.edit().putBoolean("firstjob", true).apply();
            } catch (Exception ignored) {
            }
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 9001 reloads the list.
        if (resultCode == Activity.RESULT_OK && requestCode == 9001) {
            this.refresh();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_jobs, container, false);
        this.jobApi = new CandidateApiClient(getActivity());
        this.tracker = new AnalyticsTracker(getActivity());
        this.prefs = getContext().getSharedPreferences("HINT", Context.MODE_PRIVATE);
        this.loadingView = this.rootView.findViewById(R.id.list_loading);
        this.emptyView = this.rootView.findViewById(R.id.list_empty_view);
        this.errorView = this.rootView.findViewById(R.id.list_error_view);
        this.bottomBar = this.rootView.findViewById(R.id.job_bottom_bar);
        this.jobPager = this.rootView.findViewById(R.id.job_pager);

        final DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Pages take 76% of the width; a negative margin lets the neighbouring pages show at the sides
        float screenWidth = metrics.widthPixels;
        // Example with a 1080 px screen at density 3: fullMargin is (int) 259.2 = 259, halved to
        // 129; playCount is 18; the page margin is 36 - 129 = -93 px.
        int fullMargin = (int) (screenWidth - 0.76f * screenWidth) / 2;
        int playCount = (int) (6 * getContext().getResources().getDisplayMetrics().density);
        this.jobPager.setPageMargin(2 * playCount - (fullMargin));

        this.jobPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // ViewPager does not report the first page through onPageSelected, so the first scroll
            // callback at zero offset calls it once for position 0.
            Boolean isFirstScroll = true;

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (isFirstScroll && positionOffset == 0 && positionOffsetPixels == 0) {
                    onPageSelected(0);
                    isFirstScroll = false;
                }
            }

            public void onPageScrollStateChanged(int state) {
            }

            public void onPageSelected(int position) {
                try {
                    // Only forward moves count as skips, and only the card at the old position is
                    // ignored, even when several pages are passed.
                    if (SuggestJobFragment.this.currentPage < position) {
                        SuggestJob skippedJob = SuggestJobFragment.this.pagerAdapter.getItem(SuggestJobFragment.this.currentPage).getJob();
                        SuggestJobFragment.this.ignoreJob(skippedJob);
                        // Load the next page when close to the end of the list
                        if (position >= SuggestJobFragment.this.pagerAdapter.getCount() - 5) {
                            SuggestJobFragment.this.loadMoreIfNeeded();
                        }
                    }

                    // Updated even when the move was backward, so the next forward swipe compares
                    // against this page.
                    SuggestJobFragment.this.currentPage = position;
                } catch (Exception ignored) {
                }

                try {
                    // Every selected card, in either direction, logs a job view through
                    // ViewJobCallback, and no use is made of the result.
                    String jobId = SuggestJobFragment.this.pagerAdapter.getItem(position).getJob().getJob_id();
                    new ServerRequestTask(SuggestJobFragment.this.getContext(), new ViewJobCallback(jobId)).execute();
                    if (position == 0 && !SuggestJobFragment.this.prefs.getBoolean("firstjob", false)) {
                        SuggestJobFragment.this.markFirstJobSeen(SuggestJobFragment.this.pagerAdapter.getItem(position).getJob().getJob_id());
                    }
                } catch (Exception ignored) {
                }
            }
        });

        final FragmentManager fragmentManager = getChildFragmentManager();
        final float density = getContext().getResources().getDisplayMetrics().density;
        // The pager adapter is built over the same jobs list that parseJobs fills.
        this.pagerAdapter = new SuggestJobPagerAdapter(fragmentManager, this.jobs, this.jobPager);
        // PagerScrollHelper is attached to the pager and also serves as its page transformer.
        final PagerScrollHelper scrollHelper = new PagerScrollHelper(this.jobPager, this.pagerAdapter);
        scrollHelper.attach();
        this.jobPager.setAdapter(this.pagerAdapter);
        this.jobPager.setPageTransformer(false, scrollHelper);
        // Keeps three cards on each side of the current one alive.
        this.jobPager.setOffscreenPageLimit(3);

        this.loadJobs();

        return this.rootView;
    }

    public void onResume() {
        super.onResume();
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            if (arguments.getBoolean("IS_NEW_TAB", false)) {
                this.bottomBar.setVisibility(View.GONE);
            } else {
                this.bottomBar.setVisibility(View.VISIBLE);
            }
        }
    }

    public void refresh() {
        // Ignored while a load is running. Otherwise the cursor and position reset to 0, the
        // adapter is emptied and set on the pager again, and page 0 is loaded.
        if (!this.loading) {
            currentPage = 0;
            nextPage = 0;
            this.pagerAdapter.clear();
            this.pagerAdapter.notifyDataSetChanged();
            this.jobPager.setAdapter(this.pagerAdapter);
            this.loadJobs();
        }
    }
}

/*
 * Shows one job in full. onCreate takes the job id from the intent extras or, failing that, from
 * the app link or web link that opened the screen. It sets guest mode when no local user exists,
 * then runs a ServerRequestTask whose callback picks a request by mode and search context, parses
 * the Job, adds a JobDetailFragment to the container and sets the toolbar title. The mode,
 * backToHome and sourceUrl set during startup later steer back navigation and closing: guests are
 * sent to LoginActivity, and screens opened from links return to HomeActivity. A "view_job"
 * tracking post carries the job id and any query parameters of the link.
 */
package vn.ca.hope.candidate.detail;

import app.company.detail.JobDetailFragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONObject;

import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.AnalyticsTracker;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.base.ServerRequestTask;
import vn.ca.hope.candidate.home.HomeActivity;
import vn.ca.hope.candidate.login.LoginActivity;
import vn.ca.hope.candidate.objects.Job;
import vn.ca.hope.candidate.objects.JobEmployer;
import vn.ca.hope.candidate.objects.User;

public class JobDetailActivity extends BaseActivity {
    private View loadingView;
    JobEmployer employer;
    /**
     * Starts empty and is replaced by the "job_id" extra or by a value parsed from the opening
     * link.
     */
    String jobId = "";
    boolean backToHome = false;
    public static final int MODE_DEFAULT = 0;
    /**
     * onCreate switches this to 1 when no local user exists. That selects the pre-login request
     * and routes back presses through onClickClose.
     */
    private int mode = MODE_DEFAULT;
    private String searchId;
    private String searchIndex;
    /**
     * Sent with the "view_job" tracking post. Link parsing clears it and refills it with the
     * link's query parameters and the full URL before onCreate appends job_id.
     */
    ArrayList<Pair<String, String>> trackingParams = new ArrayList<>();
    private AnalyticsTracker tracker;
    /**
     * Set only by parseDeepLink and passed to LoginActivity as the "_uri" extra.
     */
    private String sourceUrl;

    ServerRequestTask.RequestCallback callback = new ServerRequestTask.RequestCallback() {
        // Kept between handleResponse and onComplete so the title can be read after parsing.
        Job job;
        JobDetailFragment fragment;

        @Override
        public void onStart() {
            loadingView.setVisibility(View.VISIBLE);
        }

        @Override
        public String buildRequestBody(CandidateApiClient client) {
            try {
                // Mode 1 uses the pre-login request. Otherwise, when both search id and index are
                // present, the search request is used. In every other case, or if building throws,
                // the plain job request is used.
                if (mode == 1) {
                    return client.getJobBeforeLoginDetail(jobId);
                } else if (!TextUtils.isEmpty(searchId) && !TextUtils.isEmpty(searchIndex)) {
                    return client.getJobFromSearch(jobId, searchId, searchIndex);
                }
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
            return client.getJob(jobId);
        }

        @Override
        public void onFailure() {
            finish();
        }

        @Override
        public boolean handleResponse(JSONObject object) {
            try {
                if (object.getInt("status") == 1) {
                    Gson gson = new Gson();
                    // The data object is parsed as a Job, and the employer is taken from it rather
                    // than loaded separately.
                    job = gson.fromJson(object.getJSONObject("data").toString(), Job.class);

                    employer = job.getJob_employer();

                    fragment = JobDetailFragment.newInstance(employer, job, mode);
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    // Added to R.id.container, the same id onActivityResult uses to find the
                    // fragment.
                    transaction.add(R.id.container, fragment);
                    // commit() throws once state is saved, so in that case the fragment is
                    // committed allowing state loss.
                    if (getSupportFragmentManager().isStateSaved()) {
                        transaction.commitAllowingStateLoss();
                    } else {
                        transaction.commit();
                    }
                    // The event label joins title and id with a space, so title "Sales" and id
                    // "42" give "Sales 42".
                    tracker.trackEvent("VIEW", "JOB", job.getJob_title() + " " + job.getJob_id());
                    return true;
                }
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
            // Returned for a status other than 1 and for any parse or fragment error.
            return false;
        }

        @Override
        public void onComplete() {
            // If handleResponse never set job, reading its title throws and the catch closes the
            // screen.
            try {
                loadingView.setVisibility(View.GONE);
                getSupportActionBar().setTitle(job.getJob_title());
            } catch (Exception e) {
                finish();
            }
        }
    };

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            this.tracker = new AnalyticsTracker(this);
            setContentView(R.layout.layout_ep_detail_v5);
            loadingView = findViewById(R.id.loading_view);
            ImageView bgImage = findViewById(R.id.cover_bg);
            ImageView avatarImage = findViewById(R.id.avatar);
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setTitle("");

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // The up button shows a close icon; onOptionsItemSelected routes it to onBackPressed.
            getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.ic_ant_close));

            Intent intent = getIntent();
            backToHome = intent.getBooleanExtra("back_to_home", false);
            jobId = intent.getStringExtra("job_id");
            try {
                searchId = intent.getStringExtra("search_id");
                searchIndex = intent.getStringExtra("search_index");
            } catch (Exception ignored) {}
            // Without a job id, the job is taken from the app link or the web link that opened the screen
            if ((jobId == null || jobId.isEmpty()) && intent.getDataString().startsWith("hope://")) {
                // App links give the job id from their last path segment; a notification id in the
                // extras is also marked read.
                parseDeepLink(intent.getDataString());
                handleNotificationId(intent);
            } else if (jobId == null || jobId.isEmpty()) {
                // Only http and https links are parsed; any other scheme leaves jobId unset.
                if (intent.getDataString().startsWith("http://")
                        || intent.getDataString().startsWith("https://")) {
                    parseWebUrl(intent.getDataString());
                    handleNotificationId(intent);
                }
            }

            try {
                // With no local user the screen runs in guest mode. If no candidate id is stored
                // either, onClickClose is called, which sends the user to LoginActivity.
                if (User.getLocalUser(this) == null) {
                    mode = 1;
                    SharedPreferences preferences = getSharedPreferences("CANDIDATE_ID", Context.MODE_PRIVATE);
                    String id = preferences.getString("candidate_id", "");
                    if (TextUtils.isEmpty(id)) {
                        onClickClose(null);
                    }
                }
            } catch (Exception e) {
                onClickClose(null);
            }


            int regStatus = getIntent().getIntExtra("regStatus", 2);
            // Started after the id and mode are settled, because buildRequestBody reads both.
            new ServerRequestTask(this, callback).execute();

            // job_id is appended after any link parameters collected above.
            trackingParams.add(new Pair<>("job_id", jobId));
            new CandidateApiClient(this).postTrackingInfo("view_job", trackingParams);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * Resolves the job id from a web link and turns its query parameters into tracking pairs; it
     * also sets backToHome so that back opens HomeActivity.
     */
    private void parseWebUrl(String url) {
        try {
            Uri path = Uri.parse(url);
            if (url.contains("://careers.example/viec-lam/")) {
                jobId = "";
                try {
                    // For listing paths the id is the last hyphen-separated piece without ".html":
                    // "/viec-lam/abc-123.html" gives "123.html", then "123". If this throws, jobId
                    // stays "".
                    String[] parts = path.getPath().split("-");
                    jobId = parts[parts.length - 1].replace(".html", "");
                } catch (Exception ignored) {}
            } else {
                // Other web links carry the id in the job_id query parameter, which gives null if
                // it is absent.
                jobId = path.getQueryParameter("job_id");
            }
            backToHome = true;
            Object[] keys = path.getQueryParameterNames().toArray();

            trackingParams.clear();
            for (int i = 0; i < keys.length; i++) {
                String key = String.valueOf(keys[i]);
                // job_id is skipped here because onCreate adds it separately from jobId.
                if (!key.equals("job_id")) {
                    trackingParams.add(new Pair<>(key, path.getQueryParameter(key)));
                }
            }
            trackingParams.add(new Pair<>("source_url", url));
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    private void parseDeepLink(String url) {
        try {
            this.sourceUrl = url;
            Uri path = Uri.parse(url);
            jobId = path.getLastPathSegment();
            backToHome = true;
            Object[] keys = path.getQueryParameterNames().toArray();

            trackingParams.clear();
            for (int i = 0; i < keys.length; i++) {
                String key = String.valueOf(keys[i]);
                // Unlike web links, every query parameter is kept, job_id included.
                trackingParams.add(new Pair<>(key, path.getQueryParameter(key)));
            }
            trackingParams.add(new Pair<>("source_url", url));
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    private void handleNotificationId(Intent intent) {
        try {
            final String notificationId = intent.getStringExtra("notification_id");
            if (notificationId != null && !notificationId.isEmpty()) {
                // The read call runs on its own thread, off the main thread; nothing waits for it
                // and its errors are dropped.
                Thread t = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            new CandidateApiClient(JobDetailActivity.this).readCampaignNotification(notificationId);
                        } catch (Exception ignored) {}
                    }
                });
                t.start();
            }
        } catch (Exception ignored) {}
    }


    public static void startForResult(Activity activity, String jobId) {
        Intent intent = new Intent();
        intent.setClass(activity, JobDetailActivity.class);
        intent.putExtra("mode", 0);
        intent.putExtra("job_id", jobId);
        // The result returns to the caller's onActivityResult with request code 9001.
        activity.startActivityForResult(intent, 9001);
    }

    public static void startWithSearch(Activity activity, String jobId, String employer, String searchId, int index) {
        Intent intent = new Intent();
        intent.setClass(activity, JobDetailActivity.class);
        intent.putExtra("employer", employer);
        intent.putExtra("job_id", jobId);
        intent.putExtra("back", true);
        intent.putExtra("search_id", searchId);
        // The index is sent as a string because buildRequestBody only checks that searchIndex is
        // non-empty.
        intent.putExtra("search_index", String.valueOf(index));
        activity.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // If no fragment is in the container yet, the call throws and the result is dropped.
            JobDetailFragment fragment = (JobDetailFragment) getSupportFragmentManager().findFragmentById(R.id.container);
            fragment.onActivityResult(requestCode, resultCode, data);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onBackPressed() {
        // Guests go through onClickClose. Otherwise, a screen opened from a link and not flagged
        // as from a notification opens HomeActivity before finishing.
        if (mode == 1) {
            onClickClose(null);
        } else {
            if (backToHome && !getIntent().getBooleanExtra("from_notification", false)) {
                Intent intent = new Intent();
                intent.setClass(this, HomeActivity.class);
                startActivity(intent);
            }
            finish();
        }
    }

    /**
     * A user with a non-empty candidate id simply closes the screen. Otherwise the task's
     * activities are finished and LoginActivity opens with the deep link URL. finish() runs in
     * every case, even after an error.
     */
    public void onClickClose(View view) {
        try {
            User user = User.getLocalUser(this);
            if (user != null && user.getCandidate_id() != null && !user.getCandidate_id().isEmpty()) {

            } else {
                androidx.core.app.ActivityCompat.finishAffinity(this);
                Intent intent = new Intent();
                intent.putExtra("_uri", sourceUrl);
                intent.setClass(this, LoginActivity.class);
                startActivity(intent);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Other menu items are consumed without action; only the home button triggers back
        // handling.
        if (item.getItemId() != android.R.id.home) {
            return true;
        }
        onBackPressed();
        return true;
    }
}

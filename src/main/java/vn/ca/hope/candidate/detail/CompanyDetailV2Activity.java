package vn.ca.hope.candidate.detail;

import app.company.detail.CompanyDetailFragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Pair;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONObject;

import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.base.ServerRequestTask;
import vn.ca.hope.candidate.home.HomeActivity;
import vn.ca.hope.candidate.objects.JobEmployer;

public class CompanyDetailV2Activity extends BaseActivity {
    String employerId = "";
    String jobId = "";
    /**
     * Set from the back_to_home extra and forced to true by either link parser; onBackPressed
     * reads it.
     */
    boolean backToHome;
    /**
     * Guards both header methods so that a repeated hide or show call does not start the same
     * animation again.
     */
    private boolean headerVisible = true;
    private Toolbar toolbar;

    @Override
    public final void onBackPressed() {
        if (backToHome) {
            Intent intent = new Intent();
            intent.setClass(this, HomeActivity.class);
            startActivity(intent);
        }

        finish();
    }

    /**
     * Each link parser rebuilds this list: it clears it, adds the link's query pairs, then adds a
     * final source_url pair that holds the whole link.
     */
    ArrayList<Pair<String,String>> queryParams = new ArrayList<>();
    View loadingView;

    public final void hideHeader() {
        if (headerVisible) {
            // Moving up by the toolbar's bottom coordinate lifts it fully above the parent's top
            // edge. The accelerating curve starts slowly and leaves quickly.
            toolbar.animate()
                    .translationY(-toolbar.getBottom())
                    .setInterpolator(new AccelerateInterpolator())
                    .start();
            headerVisible = false;
        }
    }

    public final void showHeader() {
        if (!headerVisible) {
            // Returns the toolbar to its laid-out position, slowing down as it arrives.
            toolbar.animate()
                    .translationY(0)
                    .setInterpolator(new DecelerateInterpolator())
                    .start();
            headerVisible = true;
        }
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            setContentView(R.layout.activity_company_detail);
            loadingView = findViewById(R.id.progress_view);
            toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setTitle("");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            Intent intent = getIntent();
            backToHome = intent.getBooleanExtra("back_to_home", false);
            jobId = intent.getStringExtra("job_id");

            this.employerId = intent.getStringExtra("employer_id");

            if (this.employerId != null && !this.employerId.isEmpty() || !intent.getDataString().startsWith("hope://")) {
                if (this.employerId == null || this.employerId.isEmpty()) {
                    if (intent.getDataString().startsWith("http://") || intent.getDataString().startsWith("https://")) {
                        parseEmployerQuery(intent.getDataString());
                        markNotificationRead(intent);
                    }
                }
            } else {
                parseDeepLink(intent.getDataString());
                markNotificationRead(intent);
            }

            // getEmployer receives an empty string, not null, when no job_id extra was passed.
            if (jobId == null)
                jobId = "";

            // requestCallback is a field set during construction, so it exists here. It reads
            // employerId and jobId only when it builds the request body.
            new ServerRequestTask(this, requestCallback).execute();
            ArrayList<Pair<String, String>> trackingArray = new ArrayList<>();
            trackingArray.add(new Pair<>("employer_id", this.employerId));

            CandidateApiClient candidateApiClient = new CandidateApiClient(this);
            candidateApiClient.postTrackingInfo("view_employer", trackingArray);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    private void parseDeepLink(String url) {
        try {
            Uri uri = Uri.parse(url);
            this.employerId = uri.getLastPathSegment();
            backToHome = true;
            Object[] params = uri.getQueryParameterNames().toArray();
            queryParams.clear();
            for (int i=0;i<params.length;i++) {
                String key = String.valueOf(params[i]);
                queryParams.add(new Pair<>(key, uri.getQueryParameter(key)));
            }
            queryParams.add(new Pair<>("source_url", url));
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * Example: for an http link whose query is employer_id=42&ref=a, employerId becomes "42" and
     * queryParams holds (ref, a) and then (source_url, the link); the employer_id pair itself is
     * left out. A link without employer_id leaves employerId null.
     */
    private void parseEmployerQuery(String url) {
        try {
            Uri uri = Uri.parse(url);
            this.employerId = uri.getQueryParameter("employer_id");
            backToHome = true;
            Object[] params = uri.getQueryParameterNames().toArray();
            queryParams.clear();
            for (int i = 0; i < params.length; i++) {
                String key = String.valueOf(params[i]);
                if (!key.equals("employer_id"))
                    queryParams.add(new Pair<>(key, uri.getQueryParameter(key)));
            }
            queryParams.add(new Pair<>("source_url", url));
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * Calls readCampaignNotification on a new background thread, and only when a non-empty
     * notification_id extra is present. Every exception, inside or outside the thread, is
     * discarded, so this never changes the screen.
     */
    private void markNotificationRead(Intent intent) {
        try {
            String notificationId = intent.getStringExtra("notification_id");
            if (notificationId != null && !notificationId.isEmpty()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            new CandidateApiClient(CompanyDetailV2Activity.this).readCampaignNotification(notificationId);
                        } catch (Exception e) {
                        }
                    }
                }).start();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // Every menu item is reported as handled; only the home arrow leads to back navigation.
        return true;
    }

    ServerRequestTask.RequestCallback requestCallback = new ServerRequestTask.RequestCallback() {
        CompanyDetailFragment fragment;

        @Override
        public void onStart() {
            loadingView.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean handleResponse(JSONObject response) {
            try {
                if (response.getInt("status") == 1) {
                    JobEmployer employer = new Gson().fromJson(response.getJSONObject("data").toString(), JobEmployer.class);
                    fragment = CompanyDetailFragment.newInstance(employer);
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    // replace, so a fragment restored after re-creation does not stay under the new one
                    fragmentTransaction.replace(R.id.root_view, fragment);
                    // commit throws once the activity's state has been saved, for example when the
                    // response arrives after the activity has gone to the background, so in that
                    // case the transaction is allowed to be lost.
                    if (getSupportFragmentManager().isStateSaved()) {
                        fragmentTransaction.commitAllowingStateLoss();
                    } else {
                        fragmentTransaction.commit();
                    }
                    return true;
                }
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
            // For a status other than 1, or a parse error, no fragment is added.
            return false;
        }

        @Override
        public String buildRequestBody(CandidateApiClient paramCandidateApiClient) {
            return paramCandidateApiClient.getEmployer(employerId, jobId);
        }

        @Override
        public void onFailure() {
        }

        @Override
        public void onComplete() {
            try {
                loadingView.setVisibility(View.GONE);
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        }
    };
}

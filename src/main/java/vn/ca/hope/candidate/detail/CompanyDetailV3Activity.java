package vn.ca.hope.candidate.detail;

import app.company.detail.CompanyJobsFragment;
import app.company.detail.CompanyPicturesFragment;
import app.company.detail.EmployerDetailFragment;
import follow.FollowButtonHelper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Pair;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONObject;

import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.AnalyticsTracker;
import vn.ca.hope.candidate.base.ApiRequest;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.base.ImageUrls;
import vn.ca.hope.candidate.base.ServerRequestTask;
import vn.ca.hope.candidate.home.HomeActivity;
import vn.ca.hope.candidate.home.ui.HomeViewPager;
import vn.ca.hope.candidate.objects.JobEmployer;

public class CompanyDetailV3Activity extends BaseActivity {

    private String employerId = "";
    private String jobId = "";
    /**
     * Set from the back_to_home extra and forced to true when the employer comes from a link;
     * onBackPressed then opens HomeActivity before finishing.
     */
    private boolean backToHome;

    LinearLayout tabContainer;
    HomeViewPager viewPager;
    ImageView coverImage;
    ImageView logoImage;
    TextView nameText;
    TextView sectorText;
    FollowButtonHelper followHelper;
    /**
     * Filled from a launching link: its query pairs (without employer_id for http or https links),
     * followed by a source_url pair that holds the whole link.
     */
    ArrayList<Pair<String, String>> queryParams = new ArrayList<>();
    /**
     * Null until handleResponse parses a status-1 response. bindEmployer, the tab pages and both
     * follow listeners read it.
     */
    private JobEmployer employer;
    private LinearLayout responseRateLayout;
    private ImageView responseRateIcon;
    private TextView responseRateLabel;
    private View loadingView;

    @Override
    public final void onBackPressed() {
        if (backToHome) {
            Intent intent = new Intent();
            intent.setClass(this, HomeActivity.class);
            startActivity(intent);
        }
        finish();
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.v3_activity_company_detail);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.ic_nav_back_white));

        Intent intent = getIntent();
        backToHome = intent.getBooleanExtra("back_to_home", false);
        jobId = intent.getStringExtra("job_id");

        this.employerId = intent.getStringExtra("employer_id");

        if (this.employerId != null && !this.employerId.isEmpty() || !intent.getDataString().startsWith("hope://")) {
            if (this.employerId == null || this.employerId.isEmpty()) {
                if (intent.getDataString().startsWith("http://") || intent.getDataString().startsWith("https://")) {
                    String url = intent.getDataString();
                    try {
                        Uri uri = Uri.parse(url);
                        // Example: a link whose query is employer_id=42&ref=a gives employerId
                        // "42" and queryParams (ref, a) and then (source_url, the link). A link
                        // without that query leaves employerId null.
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
                    markNotificationRead(intent);
                }
            }
        } else {
            String url = intent.getDataString();
            try {
                Uri uri = Uri.parse(url);
                this.employerId = uri.getLastPathSegment();
                backToHome = true;
                Object[] params = uri.getQueryParameterNames().toArray();
                queryParams.clear();
                for (int i = 0; i < params.length; i++) {
                    String key = String.valueOf(params[i]);
                    queryParams.add(new Pair<>(key, uri.getQueryParameter(key)));
                }
                queryParams.add(new Pair<>("source_url", url));
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
            markNotificationRead(intent);
        }

        // A missing job_id extra becomes an empty string before getEmployer receives it.
        if (jobId == null)
            jobId = "";

        viewPager = findViewById(R.id.view_pager);
        viewPager.disableSwipe();
        loadingView = findViewById(R.id.progress_view);
        coverImage = findViewById(R.id.cover_image);
        logoImage = findViewById(R.id.logo_image);
        nameText = findViewById(R.id.name_text);
        sectorText = findViewById(R.id.sector_text);
        tabContainer = findViewById(R.id.tab_container);
        // bindEmployer later calls showFollowButton with the employer's follow state, after the
        // employer has loaded.
        followHelper = new FollowButtonHelper(this, findViewById(R.id.follow_button));
        followHelper.setOnFollowClickListener(followClickListener);
        followHelper.setOnUnfollowClickListener(unfollowClickListener);

        responseRateLayout = findViewById(R.id.response_rate_layout);
        responseRateIcon = findViewById(R.id.response_icon);
        responseRateLabel = findViewById(R.id.response_text);

        // employerCallback is a field set during construction. It reads employerId and jobId only
        // when building the request body, so the values worked out above are the ones sent.
        new ServerRequestTask(this, employerCallback).execute();
        ArrayList<Pair<String, String>> trackingArray = new ArrayList<>();
        // The tracking pair carries whatever employerId was resolved above, which is null when no
        // source supplied one.
        trackingArray.add(new Pair<>("employer_id", this.employerId));
        CandidateApiClient candidateApiClient = new CandidateApiClient(this);
        candidateApiClient.postTrackingInfo("view_employer", trackingArray);

        loadingView = findViewById(R.id.progress_view);
    }


    /**
     * Calls readCampaignNotification on a new thread, and only for a non-empty notification_id
     * extra. Any exception, inside or outside the thread, is discarded.
     */
    private void markNotificationRead(Intent intent) {
        try {
            String notificationId = intent.getStringExtra("notification_id");
            if (notificationId != null && !notificationId.isEmpty()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            new CandidateApiClient(CompanyDetailV3Activity.this).readCampaignNotification(notificationId);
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

    ServerRequestTask.RequestCallback employerCallback = new ServerRequestTask.RequestCallback() {

        @Override
        public void onStart() {
            loadingView.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean handleResponse(JSONObject response) {
            try {
                if (response.getInt("status") == 1) {
                    // Only status 1 stores the employer. Other statuses and parse errors return
                    // false and leave employer as it was.
                    employer = new Gson().fromJson(response.getJSONObject("data").toString(), JobEmployer.class);
                    return true;
                }
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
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
                // bindEmployer runs before the loading view is hidden. If binding throws, the
                // exception is logged and the line that hides the loading view is skipped.
                bindEmployer(CompanyDetailV3Activity.this);
                loadingView.setVisibility(View.GONE);
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        }
    };

    /**
     * Fills the header from activity.employer and then sets up the tabs. It is static and reaches
     * every view through the activity passed in. It uses imageLoader and the image option sets,
     * which this class does not declare and so inherits.
     */
    static void bindEmployer(CompanyDetailV3Activity activity) {
        activity.getSupportActionBar().setTitle(activity.employer.getName());
        activity.imageLoader.displayImage(ImageUrls.cover(activity.employer.getCover_photo()), activity.coverImage, activity.imageOptions);
        activity.imageLoader.displayImage(ImageUrls.logo(activity.employer.getLogo()), activity.logoImage, activity.avatarOptions);
        try {
            String name = activity.employer.getFull_name();
            // A null or empty full name is shown as "..." instead.
            if (TextUtils.isEmpty(name)) {
                activity.nameText.setText("...");
            } else {
                if (activity.employer.getVerified().equals("1")) {
                    // the trailing placeholder character is replaced by the verified badge
                    name = name + " i";
                    // Example: "ABC" becomes "ABC i" with length 5, so the span covers index 4 to
                    // 5. That is the final "i", which is drawn as the badge on the text baseline.
                    SpannableString spannableString = new SpannableString(name);
                    Drawable verifiedImg = activity.getResources().getDrawable(R.drawable.ic_verified);
                    // An ImageSpan draws its drawable within explicit bounds, so the drawable's
                    // intrinsic size is set here.
                    verifiedImg.setBounds(0, 0, verifiedImg.getIntrinsicWidth(), verifiedImg.getIntrinsicHeight());
                    ImageSpan span = new ImageSpan(verifiedImg, ImageSpan.ALIGN_BASELINE);
                    spannableString.setSpan(span, name.length() - 1, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    activity.nameText.setText(spannableString);
                } else {
                    activity.nameText.setText(name);
                }
            }
        } catch (Exception e) {
        }
        String sector = activity.employer.getBusiness_sectors();
        try {
            // A null or empty sector falls back to "..." in the same way as the name.
            activity.sectorText.setText(!TextUtils.isEmpty(sector) ? sector : "...");
        } catch (Exception e) {
            ErrorLogger.log(e);
        }

        // The adapter is attached only here, once employer is set, because each page is created
        // from employer.
        activity.viewPager.setAdapter(activity.new TabPagerAdapter(activity.getSupportFragmentManager()));
        // Requires the tab row to have at least three children, one for each pager page. Each
        // child gets a TabClickListener that carries its index.
        for (int i = 0; i < 3; i++) {
            activity.tabContainer.getChildAt(i).setOnClickListener(new TabClickListener(activity, i));
        }

        // Marks tab 0 as selected to match the pager's starting page.
        activity.setTabSelected(0, true);
        activity.viewPager.addOnPageChangeListener(new CompanyPageChangeListener(activity));

        // showFollowButton receives true when the user does not yet follow this employer.
        activity.followHelper.showFollowButton(!activity.employer.getIs_follow());

        // Without a response rate, the whole row is hidden. With one, the icon is loaded only when
        // its URL is non-empty, while the label is always set.
        if (activity.employer.getResponse_rate() != null) {
            activity.responseRateLayout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(activity.employer.getResponse_rate().getIcon()))
                activity.imageLoader.displayImage(activity.employer.getResponse_rate().getIcon(), activity.responseRateIcon, activity.imageOptions);
            activity.responseRateLabel.setText(activity.employer.getResponse_rate().getLabel());
        } else {
            activity.responseRateLayout.setVisibility(View.GONE);
        }
    }

    /**
     * A FragmentStatePagerAdapter may destroy off-screen pages and call getItem again later, so
     * each page is rebuilt from the current employer every time.
     */
    private final class TabPagerAdapter extends FragmentStatePagerAdapter {
        TabPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public final int getCount() {
            return 3;
        }

        @Override
        public final Fragment getItem(int position) {
            switch (position) {
                // Positions outside 0 to 2 get an empty Fragment; getCount keeps every position
                // within that range.
                default:
                    return new Fragment();
                case 0:
                    return EmployerDetailFragment.newInstance(employer);
                case 1:
                    return CompanyJobsFragment.newInstance(employer);
                case 2:
                    return CompanyPicturesFragment.newInstance(employer);
            }
        }
    }

    /**
     * Expects each tab child to be a ViewGroup whose first child is a ViewGroup holding the title
     * TextView at index 0 and the selection bar ImageView at index 1. A different tab layout makes
     * these casts fail.
     */
    final void setTabSelected(int position, boolean selected) {
        ViewGroup tabContainer2 = (ViewGroup) this.tabContainer.getChildAt(position);
        ViewGroup tabContainer3 = (ViewGroup) tabContainer2.getChildAt(0);
        TextView titleText = (TextView) tabContainer3.getChildAt(0);
        ImageView selectionBar = (ImageView) tabContainer3.getChildAt(1);
        if (selected) {
            titleText.setTextColor(ContextCompat.getColor(this, R.color.highlight));
            selectionBar.setVisibility(View.VISIBLE);
        } else {
            titleText.setTextColor(ContextCompat.getColor(this, R.color.grey_txt1));
            selectionBar.setVisibility(View.GONE);
        }
    }

    /**
     * Records a SAVE analytics event, then asks the server to follow the employer. On status 1,
     * showFollowButton(false) is called and the activity result carries follow=true for the
     * activity that started this one.
     */
    View.OnClickListener followClickListener = new View.OnClickListener() {
        public void onClick(View paramView) {
            new AnalyticsTracker(CompanyDetailV3Activity.this).trackEvent("SAVE", "COMPANY", "Company follow");
            ApiRequest apiRequest = new ApiRequest(
                    CompanyDetailV3Activity.this.getApplicationContext(), new ApiRequest.ApiCallback() {
                @Override
                public void handleResponse(JSONObject json_data) {
                    try {
                        if (json_data.getInt("status") == 1) {
                            followHelper.showFollowButton(false);
                            Intent intent = new Intent();
                            intent.putExtra("follow", true);
                            setResult(Activity.RESULT_OK, intent);
                        }
                    } catch (Exception exception) {
                    }
                }

                @Override
                public void onStart() {
                }

                @Override
                public String buildRequestBody(CandidateApiClient api) {
                    // employer is read when the request body is built, not when the listener was
                    // created.
                    return api.followEmployer(employer.getEmployer_id());
                }

                @Override
                public void onFailure() {
                }
            });
            apiRequest.execute();
        }
    };

    /**
     * Works like followClickListener but without the analytics event. On status 1,
     * showFollowButton(true) is called and the result carries follow=false, replacing any result
     * an earlier follow set.
     */
    View.OnClickListener unfollowClickListener = new View.OnClickListener() {
        public void onClick(View paramView) {
            ApiRequest apiRequest = new ApiRequest(
                    CompanyDetailV3Activity.this.getApplicationContext(), new ApiRequest.ApiCallback() {
                @Override
                public void handleResponse(JSONObject json_data) {
                    try {
                        if (json_data.getInt("status") == 1) {
                            followHelper.showFollowButton(true);
                            Intent intent = new Intent();
                            intent.putExtra("follow", false);
                            setResult(Activity.RESULT_OK, intent);
                        }
                    } catch (Exception exception) {
                    }
                }

                @Override
                public void onStart() {
                }

                @Override
                public String buildRequestBody(CandidateApiClient api) {
                    return api.removeFollowedEmployer(employer.getEmployer_id());
                }

                @Override
                public void onFailure() {
                }
            });
            apiRequest.execute();
        }
    };
}

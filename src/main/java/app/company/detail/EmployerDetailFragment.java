/*
 * Shows one employer's profile page: onCreateView inflates the layout, fills text views, four
 * lists and two percentage bars from a JobEmployer, and hides sections or social buttons that have
 * no data. The employer comes either straight from newInstance or, when the system re-creates the
 * fragment, from the JSON copy that newInstance stored in the arguments. Clicks leave the page
 * through intents: the website, email, read-more and map handlers here, plus one small listener
 * class per social network that reads the package-visible employer field and calls openUrl.
 * Several steps that may throw catch the exception and pass it to ErrorLogger.
 */
package app.company.detail;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.app.ShareCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import app.candidate.adapters.CultureAdapter;
import app.candidate.adapters.InterestAdapter;
import app.candidate.adapters.KeyValueAdapter;
import app.candidate.adapters.RelaxEventAdapter;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.detail.activities.ReadMoreTextCardActivity;
import vn.ca.hope.candidate.objects.JobEmployer;

/**
 * A simple {@link androidx.fragment.app.Fragment} subclass.
 * Use the {@link EmployerDetailFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class EmployerDetailFragment extends Fragment {
    private BaseActivity activity;
    private RecyclerView companyHistoryList;
    private View cultureContainer;
    private RecyclerView cultureList;
    private TextView descriptionView;
    private TextView employeeCountView;
    private TextView averageAgeView;
    private TextView addressView;
    private View emailButton, websiteButton;
    private View facebookButton;
    private TextView genderRatioView;
    /**
     * Kept after onCreateView so readMoreListener can find the shared-element view when a click
     * happens.
     */
    View rootView;
    /**
     * Package-visible so the listener classes in this package can read the employer's URLs and
     * coordinates; set by newInstance, or restored from the arguments in onCreateView.
     */
    JobEmployer employer;
    private View googleplusButton;
    private View interestContainer;
    private RecyclerView interestList;
    private View linkedinButton;
    private PercentBar percentManBar;
    private PercentBar percentWomanBar;
    /**
     * Opens the employer's website in a viewing app; a null website makes Uri.parse throw and a
     * device with no handler makes startActivity throw, and either exception is only logged.
     */
    View.OnClickListener websiteListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(employer.getWebsite()));
                startActivity(i);
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        }
    };

    /**
     * Starts an email to the employer's address
     */
    View.OnClickListener emailListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                ShareCompat.IntentBuilder chooser;
                chooser = new ShareCompat.IntentBuilder(EmployerDetailFragment.this.getActivity());
                chooser.getIntent();
                // The message/rfc822 type steers the chooser toward email apps, and addEmailTo
                // fills in the recipient.
                chooser.setType("message/rfc822");
                chooser.addEmailTo(employer.getEmail());
                chooser.createChooserIntent();
                chooser.startChooser();
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        }
    };

    private TextView emailView;
    private RecyclerView relaxEventList;
    private View relaxEventContainer;
    /**
     * Opens the full description in ReadMoreTextCardActivity, animating the history text view into
     * it as a shared element named "readmore"; a view in the started screen needs that same
     * transition name for the animation to connect.
     */
    View.OnClickListener readMoreListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), rootView.findViewById(R.id.sub_company_history_text_view), "readmore");
                Intent intent = new Intent(getActivity(), ReadMoreTextCardActivity.class);
                intent.putExtra("title", employer.getName());
                intent.putExtra("content", employer.getDescription());
                ContextCompat.startActivity(getActivity(), intent, options.toBundle());
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        }
    };
    private View twitterButton;
    private TextView websiteView;

    /**
     * Vertical bar with a label showing one percentage.
     */
    private final class PercentBar {
        View barView;
        ViewGroup container;
        FrameLayout frameLayout;
        String label;
        TextView percentText;

        /**
         * Relies on the layout shape: child 0 of the container is a FrameLayout whose first child
         * is the bar, and child 1 is the TextView; any other shape fails with a ClassCastException
         * or a NullPointerException.
         */
        PercentBar(View container, String label) {
            this.container = (ViewGroup) container;
            this.frameLayout = (FrameLayout) this.container.getChildAt(0);
            this.barView = this.frameLayout.getChildAt(0);
            this.percentText = (TextView) this.container.getChildAt(1);
            this.label = label;
        }

        void setPercent(int percent) {
            // Scales the maximum bar height by the percentage, multiplying before dividing so
            // integer division loses little; with a 200px maximum and 45, 200 * 45 / 100 gives
            // 90px.
            int height = getOuter()
                    .getResources().getDimensionPixelOffset(R.dimen.employer_tab_percentbar_max_height)
                    * percent / 100;
            // The bar grows upward from the bottom.
            barView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height, Gravity.BOTTOM));
            // For 45 this shows the label, a line break, then "45%".
            percentText.setText(label + "\n" + String.valueOf(percent) + "%");
        }

        private EmployerDetailFragment getOuter() {
            return EmployerDetailFragment.this;
        }
    }

    /**
     * The employer is also kept in the arguments Bundle, from which onCreateView reads it back when
     * the system re-creates this fragment through the empty constructor.
     */
    public static EmployerDetailFragment newInstance(JobEmployer employer) {
        EmployerDetailFragment fragment = new EmployerDetailFragment();
        fragment.employer = employer;
        Bundle arguments = new Bundle();
        // Gson turns the employer into a JSON string so it can live in the arguments Bundle and
        // survive re-creation.
        arguments.putString("employer", new Gson().toJson(employer));
        fragment.setArguments(arguments);
        return fragment;
    }

    public EmployerDetailFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // After re-creation only the empty constructor has run, so employer is null and is rebuilt
        // from the JSON stored by newInstance; requireArguments throws if the fragment has no
        // arguments.
        if (employer == null) {
            employer = new Gson().fromJson(requireArguments().getString("employer"), JobEmployer.class);
        }
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.employer, container, false);

        // The cast throws ClassCastException if the host activity is not a BaseActivity; this
        // reference is what the adapters receive.
        activity = (BaseActivity) getActivity();
        View outer = rootView;

        descriptionView = outer.findViewById(R.id.company_description_text_view);
        employeeCountView = outer.findViewById(R.id.company_worker_count_text_view);
        averageAgeView = outer.findViewById(R.id.employer_activity_load_speed_text_view);
        addressView = outer.findViewById(R.id.company_address_text_view);

        percentManBar = new PercentBar(outer.findViewById(R.id.employer_percentbar_man), getString(R.string.company_male_ratio));
        percentWomanBar = new PercentBar(outer.findViewById(R.id.employer_percentbar_woman), getString(R.string.company_female_ratio));

        companyHistoryList = outer.findViewById(R.id.employer_company_history_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        companyHistoryList.setLayoutManager(linearLayoutManager);
        // Nested scrolling is turned off so the list does not act as its own nested scroller
        // inside an enclosing scrolling parent; the same is done for the other three lists.
        companyHistoryList.setNestedScrollingEnabled(false);

        relaxEventList = outer.findViewById(R.id.employer_relax_event_list);
        LinearLayoutManager linearLayoutManager4 = new LinearLayoutManager(getActivity());
        relaxEventList.setLayoutManager(linearLayoutManager4);
        relaxEventList.setNestedScrollingEnabled(false);

        cultureList = outer.findViewById(R.id.employer_company_culture_list);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getActivity());
        cultureList.setLayoutManager(linearLayoutManager2);
        cultureList.setNestedScrollingEnabled(false);

        interestList = outer.findViewById(R.id.employer_company_interest_list);
        LinearLayoutManager linearLayoutManager3 = new LinearLayoutManager(getActivity());
        interestList.setLayoutManager(linearLayoutManager3);
        interestList.setNestedScrollingEnabled(false);


        websiteView = outer.findViewById(R.id.company_website_text_view);
        emailView = outer.findViewById(R.id.company_email_text_view);

        websiteButton = outer.findViewById(R.id.browser_button);
        emailButton = outer.findViewById(R.id.email_button);
        facebookButton = outer.findViewById(R.id.facebook_button);
        linkedinButton = outer.findViewById(R.id.linkedin_button);
        googleplusButton = outer.findViewById(R.id.googleplus_button);
        twitterButton = outer.findViewById(R.id.twitter_button);
        cultureContainer = outer.findViewById(R.id.employer_company_culture_container);
        relaxEventContainer = outer.findViewById(R.id.employer_relax_event_container);
        interestContainer = outer.findViewById(R.id.employer_interest_container);

        genderRatioView = outer.findViewById(R.id.company_malefemale_text_view);


        // These three texts go through setTextSafely, so an exception while setting one of them is
        // logged and the rest of the screen still fills; the address is set directly.
        setTextSafely(employer.getDescription(), descriptionView);
        setTextSafely(employer.getNo_of_employee(), employeeCountView);
        // String.format runs before setTextSafely is called, so an exception from formatting is
        // not caught by that helper.
        setTextSafely(String.format(getString(R.string.company_average_age), employer.getAverage_age()), averageAgeView);
        addressView.setText(employer.getAddress());

        // The history list always gets an adapter, whatever the list holds.
        companyHistoryList.setAdapter(new KeyValueAdapter(activity, employer.getCompany_history()));

        // Each optional section gets an adapter only when its list is non-null and non-empty;
        // otherwise the whole container is set to GONE, so it takes no layout space.
        if (employer.getRelax_event() != null && !employer.getRelax_event().isEmpty()) {
            relaxEventList.setAdapter(new RelaxEventAdapter(activity, employer.getRelax_event()));
        } else {
            relaxEventContainer.setVisibility(View.GONE);
        }

        if (employer.getEmployer_culture() != null && !employer.getEmployer_culture().isEmpty()) {
            cultureList.setAdapter(new CultureAdapter(activity, employer.getEmployer_culture()));
        } else {
            cultureContainer.setVisibility(View.GONE);
        }

        if (employer.getEmployer_interest() != null && !employer.getEmployer_interest().isEmpty()) {
            interestList.setAdapter(new InterestAdapter(activity, employer.getEmployer_interest()));
        } else {
            interestContainer.setVisibility(View.GONE);
        }

        websiteView.setText(employer.getWebsite());
        emailView.setText(employer.getEmail());

        // TextUtils.isEmpty is true for null and for "", so a social button is shown and wired
        // only when its URL has text; each listener reads the URL again from employer at click
        // time.
        if (!TextUtils.isEmpty(employer.getFacebook_url())) {
            facebookButton.setVisibility(View.VISIBLE);
            facebookButton.setOnClickListener(new FacebookClickListener(this));
        } else {
            facebookButton.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(employer.getGoogleplus_url())) {
            googleplusButton.setVisibility(View.VISIBLE);
            googleplusButton.setOnClickListener(new GooglePlusClickListener(this));
        } else {
            googleplusButton.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(employer.getLinkedin_url())) {
            linkedinButton.setVisibility(View.VISIBLE);
            linkedinButton.setOnClickListener(new LinkedInClickListener(this));
        } else {
            linkedinButton.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(employer.getTwitter_url())) {
            twitterButton.setVisibility(View.VISIBLE);
            twitterButton.setOnClickListener(new TwitterClickListener(this));
        } else {
            twitterButton.setVisibility(View.GONE);
        }
        // The website and email buttons are wired whatever their values are; their handlers log
        // any failure.
        websiteButton.setOnClickListener(websiteListener);
        emailButton.setOnClickListener(emailListener);
        // Integer.parseInt throws on null or non-numeric text such as "45%". The exception is
        // logged and the rest of the block is skipped; both values are parsed before either bar
        // is set.
        try {
            int percentMan = Integer.parseInt(employer.getPercent_man());
            int percentWoman = Integer.parseInt(employer.getPercent_woman());
            percentManBar.setPercent(percentMan);
            percentWomanBar.setPercent(percentWoman);
            // Builds the caption from the raw strings, e.g. "45" and "55" give bold labels
            // followed by 45% and 55%; Html.fromHtml turns the b tags into bold spans.
            String genderRatio = "<b>Nam: </b>" + employer.getPercent_man() + "%<b> Nữ: </b>" + employer.getPercent_woman() + "%";
            genderRatioView.setText(Html.fromHtml(genderRatio));
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        // The history text view is both the read-more trigger and the shared element that
        // readMoreListener animates.
        rootView.findViewById(R.id.sub_company_history_text_view).setOnClickListener(readMoreListener);
        rootView.findViewById(R.id.company_google_map_button).setOnClickListener(new MapClickListener(this));
        return rootView;
    }

    /**
     * Wraps setText so a failure is logged instead of propagating; a null text leaves the view
     * empty.
     */
    private void setTextSafely(String text, TextView view) {
        try {
            view.setText(text);
            return;
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * Opens the given url in a viewing app
     *
     * @param url url to open
     */
    void openUrl(String url) {
        // A null URL and a device with no app to open it both end in the catch and are only
        // logged.
        try {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            startActivity(i);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }
}

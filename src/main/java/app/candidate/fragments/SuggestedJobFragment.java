/*
 * Builds one job card from a SuggestJob. onCreateView inflates the card, scales it, looks up its
 * views and fills texts, images and badges from the job, with the employer and description fields
 * each in their own try so that one bad field is logged and skipped. Taps on the card or the
 * details button log a tracking action and open JobDetailActivity. The share button reaches
 * shareJob through ShareClickListener, and the love button reaches saveJob through
 * SaveClickListener, which sends the decision on a background thread. The host must be a
 * BaseActivity: onAttach keeps it, and onCreateView reads its application, image loader and
 * options.
 */
package app.candidate.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import java.util.List;

import org.json.JSONObject;

import app.share.ShareHelper;
import tracking.EventTracker;
import vn.ca.hope.candidate.HopeApplication;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.base.ImageUrls;
import vn.ca.hope.candidate.base.ServerRequestTask;
import vn.ca.hope.candidate.detail.JobDetailActivity;
import vn.ca.hope.candidate.objects.Job;
import vn.ca.hope.candidate.objects.JobPlace;
import vn.ca.hope.candidate.objects.SuggestJob;

/**
 * Card for one suggested job. newInstance sets job and keeps it in the arguments, from which a
 * card that the system re-creates reads it back; every method here reads it.
 */
public class SuggestedJobFragment extends Fragment {

    /**
     * Shared by the card and the details button; any failure, such as a null job or baseActivity,
     * is logged instead of thrown.
     */
    View.OnClickListener cardClickListener = view -> {
        try {
            new EventTracker(this.baseActivity).trackAction("job_suggest");
            JobDetailActivity.startForResult(getActivity(), this.job.getJob_id());
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    };
    private BaseActivity baseActivity;
    private FirebaseAnalytics analytics;
    private View rootView;
    private CardView cardView;
    private ImageView logoImage;
    private ImageView coverImage;
    private TextView employerName;
    private TextView descriptionText;
    private TextView shortDescription1;
    private TextView shortDescription3;
    private TextView shortDescription2;
    private TextView distanceText;
    private TextView placeText;
    /**
     * onCreateView fills only slots 0 to 2; slot 3 stays null.
     */
    private TextView[] statusTexts = new TextView[4];
    private SuggestJob job;
    private View footerView;
    private View detailsView;
    private View distanceContainer;
    private TextView viewCountText;
    private TextView appliedText;
    private LinearLayout appliedContainer;
    private TextView introducedBy;
    private View verifiedBadge;
    private ImageView contestImage;
    private View sponsoredBadge;

    /**
     * Only the id, the first and third short descriptions and the share info are copied into a
     * fresh Job for ShareHelper. If analytics is null because getInstance failed, logEvent throws
     * after the dialog is shown and the error is logged.
     */
    public final void shareJob() {
        try {
            Job mJob = new Job();
            mJob.setJob_id(job.getJob_id());
            mJob.setJob_short_description_1(job.getJob_short_description_1());
            mJob.setJob_short_description_3(job.getJob_short_description_3());
            mJob.setShare_info(job.getShare_info());
            ShareHelper.showShareDialog(baseActivity, mJob, job.getJob_employer(), null);
            Bundle params = new Bundle();
            params.putString("action", "SHARE");
            params.putString("category", "HOME");
 analytics.logEvent("Job_Share", params);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {
        // requireArguments throws if no arguments were set. Gson returns null for a null "job"
        // string, and the later reads of job then fall into their catch blocks.
        if (job == null) {
            job = new Gson().fromJson(requireArguments().getString("job"), SuggestJob.class);
        }

        rootView = inflater.inflate(R.layout.fragment_suggested_job, container, false);
        cardView = rootView.findViewById(R.id.card_view);
        // Outside any try: if onAttach left baseActivity null because the host isn't a
        // BaseActivity, onCreateView throws here.
        HopeApplication application = (HopeApplication)(baseActivity.getApplication());
        try {
            // A failure is dropped and analytics stays null; shareJob and saveJob then log the
            // exception from logEvent.
            analytics = FirebaseAnalytics.getInstance(baseActivity);
        } catch (Exception e) { }
        // The card starts at 0.76 scale in both axes; getCardView exposes it to callers.
        cardView.setScaleX(0.76f);
        cardView.setScaleY(0.76f);
        cardView.setOnClickListener(cardClickListener);
        logoImage = rootView.findViewById(R.id.logo_image);
        coverImage = rootView.findViewById(R.id.cover_image);
        // Forces software rendering for the cover image only.
        coverImage.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        employerName = rootView.findViewById(R.id.employer_name);
        descriptionText = rootView.findViewById(R.id.description);
        shortDescription1 = rootView.findViewById(R.id.short_description_1);
        shortDescription3 = rootView.findViewById(R.id.short_description_3);
        shortDescription2 = rootView.findViewById(R.id.short_description_2);
        ImageView distanceIcon = rootView.findViewById(R.id.distance_icon);
        distanceText = rootView.findViewById(R.id.distance);
        distanceContainer = rootView.findViewById(R.id.distance_container);
        viewCountText = rootView.findViewById(R.id.view_count);
        appliedText = rootView.findViewById(R.id.applied_count);
        appliedContainer = rootView.findViewById(R.id.applied_container);
        placeText = rootView.findViewById(R.id.place_name);
        statusTexts[0] = rootView.findViewById(R.id.status1);
        statusTexts[1] = rootView.findViewById(R.id.status2);
        statusTexts[2] = rootView.findViewById(R.id.status3);
        footerView = rootView.findViewById(R.id.memo_area);
        detailsView = rootView.findViewById(R.id.detail_area_insj);
        verifiedBadge = rootView.findViewById(R.id.verified_badge);
        introducedBy = rootView.findViewById(R.id.introduced_by);
        contestImage = rootView.findViewById(R.id.contest_job_image);
        sponsoredBadge = rootView.findViewById(R.id.sponsored_badge);
        try {
            BaseActivity activity = (BaseActivity) getActivity();
            try {
                // The logo is loaded with displayOptions and the cover with imageOptions; both
                // URLs are built by ImageUrls from the employer's values.
                activity.imageLoader.displayImage(ImageUrls.logo(job.getJob_employer().getLogo()), logoImage, activity.displayOptions);
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
            try {
                activity.imageLoader.displayImage(ImageUrls.cover(job.getJob_employer().getCover_photo()), coverImage, activity.imageOptions);
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
            try {
                descriptionText.setText(job.getJob_employer().getDescription());
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
            try {
                employerName.setText(job.getJob_employer().getName());
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
            try {
                shortDescription1.setText(job.getJob_short_description_1());
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
            try {
                shortDescription3.setText(job.getJob_short_description_3());
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
            try {
                shortDescription2.setText(job.getJob_short_description_2());
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
            // showJobPlaces catches its own errors, so a bad place list never reaches the outer
            // catch.
            showJobPlaces();
            // A null verified flag throws here and jumps to the outer catch, which skips distance,
            // counts, introducer, contest image and sponsored badge.
            if (job.getJob_employer().getVerified().equals("1")) {
                verifiedBadge.setVisibility(View.VISIBLE);
            } else {
                verifiedBadge.setVisibility(View.GONE);
            }
            // Shown only for a non-empty distance formatted into km_from_you; otherwise just the
            // text view is made invisible.
            if (job.getDistance_from_candidate() != null && !job.getDistance_from_candidate().isEmpty()) {
                distanceText.setText(String.format(activity.getString(R.string.km_from_you), job.getDistance_from_candidate()));
                distanceContainer.setVisibility(View.VISIBLE);
            } else {
                distanceText.setVisibility(View.INVISIBLE);
            }
            //View count
            if("1".equals(job.getCount_job_view()) || "0".equals(job.getCount_job_view()))
                viewCountText.setText(String.format(activity.getString(R.string.format_view_down), job.getCount_job_view()));
            else
                viewCountText.setText(String.format(activity.getString(R.string.format_view_many), job.getCount_job_view()));
            // A null, empty or "0" count hides the row; "1" takes format_apply_down and any other
            // value format_apply_many, so "5" gives format_apply_many with "5". For the view
            // count, both "0" and "1" take format_view_down.
            if ((!TextUtils.isEmpty(job.getCount_job_applied()) && !job.getCount_job_applied().equals("0"))) {
                appliedContainer.setVisibility(View.VISIBLE);
                if("1".equals(job.getCount_job_applied()))
                    appliedText.setText(String.format(activity.getString(R.string.format_apply_down), "" + job.getCount_job_applied()));
                else
                    appliedText.setText(String.format(activity.getString(R.string.format_apply_many), "" + job.getCount_job_applied()));
            } else {
                appliedContainer.setVisibility(View.INVISIBLE);
            }
            // Hidden when null or empty; otherwise the text is set and visibility is left as the
            // layout has it.
            if (job.getIntroduce_by() == null || job.getIntroduce_by().equals("")) {
                introducedBy.setVisibility(View.GONE);
            } else {
                introducedBy.setText(job.getIntroduce_by());
            }
            // This string is passed to the image loader as the URL unchanged, unlike logo and
            // cover, which go through ImageUrls.
            if (job.getShow_contest_job() == null || job.getShow_contest_job().equals("")) {
                contestImage.setVisibility(View.GONE);
            } else {
                activity.imageLoader.displayImage(job.getShow_contest_job(), contestImage, activity.imageOptions);
            }
            // A null sponsored flag throws into the outer catch; since this is the last step, only
            // the badge is left as the layout has it.
            if (job.getSponsored().equals("1")) {
                sponsoredBadge.setVisibility(View.VISIBLE);
            } else {
                sponsoredBadge.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        try {
            // Wired outside the fill try, so the buttons work even when filling failed; a missing
            // button skips the ones after it.
            rootView.findViewById(R.id.btn_detail).setOnClickListener(cardClickListener);
            rootView.findViewById(R.id.btn_share).setOnClickListener(new ShareClickListener(this));
            rootView.findViewById(R.id.btn_love).setOnClickListener(new SaveClickListener(this));
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return rootView;
    }

    /**
     * With two or more places it joins their names with ", " (places A and B give "A, B"). With
     * one place it shows that place's detail address. An empty list throws
     * IndexOutOfBoundsException and a null list a NullPointerException; both are logged and leave
     * the text as the layout set it.
     */
    private void showJobPlaces() {
        try {
            List<JobPlace> places = job.getJob_place();
            if (places.size() > 1) {
                String place = "";
                for (int i = 0; i < places.size(); i++) {
                    place += places.get(i).getPlace_name() + ", ";
                }
                // Drops the trailing ", " added after the last name.
                place = place.substring(0, place.length() - 2);
                placeText.setText(place);
            } else {
                placeText.setText(job.getJob_place().get(0).getDetail_address());
                // Only this branch sets visibility; the joined-names branch relies on the
                // layout's.
                placeText.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * The field saves the first onCreateView a parse; the JSON copy under "job" is what a
     * re-created fragment reads back.
     */
    public static SuggestedJobFragment newInstance(SuggestJob mJob) {
        SuggestedJobFragment fragment = new SuggestedJobFragment();
        fragment.job = mJob;
        Bundle arguments = new Bundle();
        arguments.putString("job", new Gson().toJson(mJob));
        fragment.setArguments(arguments);
        return fragment;
    }

    public final CardView getCardView() {
        return cardView;
    }

    /**
     * Returns the rootView field set in onCreateView, so it is null before the first onCreateView.
     */
    @Override
    public final View getView() {
        return rootView;
    }

    public final SuggestJob getJob() {
        return job;
    }
    /**
     * Starts a plain thread that builds and runs a ServerRequestTask sending a "love" decision for
     * the job's id and employer id. Right after the start, without waiting for the request, it
     * logs card_job_event labelled with the job title and id. A failure before the thread starts
     * is logged, and no event is sent.
     */
    public final void saveJob(final View view) {
        try {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        ServerRequestTask mServerRequestTask = new ServerRequestTask(getContext(), new ServerRequestTask.RequestCallback() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public String buildRequestBody(CandidateApiClient apiClient) {
                                // The body comes from the API client for the job id, employer id
                                // and decision "love".
                                return apiClient.submitJobDecision(job.getJob_id(), job.getEmployer_id(), "love");

                            }

                            @Override
                            public boolean handleResponse(JSONObject response) {
                                try {
                                    // Only status 1 counts as success; a missing or non-integer
                                    // status throws, is logged, and is treated as failure.
                                    if (response.getInt("status") == 1) {
                                        return true;
                                    }
                                } catch (Exception e) {
                                    ErrorLogger.log(e);
                                }
                                return false;

                            }

                            @Override
                            public void onFailure() {

                            }

                            @Override
                            public void onComplete() {
                                try {
                                   // view is the button passed through SaveClickListener; it is
                                   // disabled, and its btn_save child shows saved_text. A missing
                                   // child throws, and the error is logged.
                                   view.setEnabled(false);
                                    ((TextView)view.findViewById(R.id.btn_save)).setText(getText(R.string.saved_text));
                                } catch (Exception ex) {
                                    ErrorLogger.log(ex);
                                }
                            }
                        });
                        // Any exception while building or running the task on the worker thread is
                        // discarded without logging.
                        mServerRequestTask.execute();
                    } catch (Exception ignored) {
                    }
                }
            });
            thread.start();
            //Firebase Analytics
            Bundle params = new Bundle();
            params.putString("action", "SAVE");
            params.putString("category", "HOME");
            params.putString("label", job.getJob_title() + " " + job.getJob_id());
            analytics.logEvent("card_job_event", params);
        } catch (Exception ex) {
            ErrorLogger.log(ex);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // For any other host, baseActivity stays null and onCreateView later fails at the
        // application lookup.
        if (context instanceof BaseActivity) {
            baseActivity = (BaseActivity) context;
        }
    }

    @Override
	  public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}

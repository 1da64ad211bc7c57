/*
 * Runs a four-step onboarding wizard in one container: a place step, a degree step, a skill step
 * and a job info step, then opens HomeActivity. All four fragments are added once and hidden, and
 * whichever one is visible decides both what onClickSave does and where nextStep goes. Steps
 * finish asynchronously: server requests or the skill fragment's callbacks end in nextStep on
 * success or showError on failure. The progress text and bar track the step out of 4, and the
 * local User is updated and saved again as the place-step requests succeed.
 */
package vn.ca.hope.candidate.onboarding;

import app.garreza.screens.SkillSuggestFragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.job.ProfileRepository;

import contracts.OnboardingCallback;

import app.profile.jobinfo.JobInfoFragment;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

import place.PlaceFragment;

import degree.ProfileFragment;

import androidx.core.os.BundleKt;

import vn.ca.hope.candidate.HopeApplication;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ServerRequestTask;
import vn.ca.hope.candidate.home.HomeActivity;
import vn.ca.hope.candidate.objects.PlaceObj;
import vn.ca.hope.candidate.objects.SuggestSkill;
import vn.ca.hope.candidate.objects.User;
import vn.ca.hope.candidate.objects.UserPlaceObj;

public class OnboardingActivity extends BaseActivity implements OnboardingCallback {
    private FirebaseAnalytics analytics;
    private SuggestSkill suggestSkill;
    private FrameLayout fragmentContainer;
    private ImageView illustration;
    private ProgressBar progressBar;
    /**
     * Shown while a request runs; onSubmitStarted and showContent show it, while nextStep and
     * showError hide it.
     */
    private View loadingView;
    private View contentView;
    private TextView stepText;

    private PlaceFragment placeFragment;
    ProfileFragment profileFragment;
    JobInfoFragment reviewFragment;
    private SkillSuggestFragment stepFragment;
    /**
     * Loaded in onCreate and may be null; the place-step responses change it and save it back
     * locally.
     */
    User user;

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding);
        SharedPreferences.Editor editSharedPref = getSharedPreferences("CONFIG", Context.MODE_PRIVATE).edit();
        editSharedPref.putString("job_id", "");
        editSharedPref.apply();

        this.user = User.getLocalUser(this);
        this.analytics = FirebaseAnalytics.getInstance(this);
        this.suggestSkill = SuggestSkill.getLocalSuggestSkill(this);

        if (suggestSkill != null) {
            new ProfileRepository();
            suggestSkill.getGroupSuggestSkills();
        }

        // On re-creation the fragment manager has already restored the steps. They are matched by
        // exact class and reused instead of being added again; a subclass instance would not
        // match.
        if (savedInstanceState != null) {
            for (Fragment restored : getSupportFragmentManager().getFragments()) {
                if (restored.getClass() == PlaceFragment.class) {
                    this.placeFragment = (PlaceFragment) restored;
                } else if (restored.getClass() == ProfileFragment.class) {
                    this.profileFragment = (ProfileFragment) restored;
                } else if (restored.getClass() == JobInfoFragment.class) {
                    this.reviewFragment = (JobInfoFragment) restored;
                } else if (restored.getClass() == SkillSuggestFragment.class) {
                    this.stepFragment = (SkillSuggestFragment) restored;
                }
            }
        }
        // Any step that was not restored, which is every step on a first launch, gets a new
        // instance.
        if (this.placeFragment == null) {
            this.placeFragment = new PlaceFragment();
        }
        if (this.profileFragment == null) {
            this.profileFragment = new ProfileFragment();
        }
        if (this.reviewFragment == null) {
            this.reviewFragment = new JobInfoFragment();
        }
        if (this.stepFragment == null) {
            this.stepFragment = new SkillSuggestFragment();
        }
        // The skill step reports back through this activity's onSubmitSucceeded, onSubmitStarted
        // and onSubmitFailed.
        stepFragment.setListener(this);
        Objects.requireNonNull(stepFragment);

        this.fragmentContainer = findViewById(R.id.content_frame);

        // Adds all four steps to the one container, then hides them all and shows only the place
        // step. This leaves exactly one step visible, which the isVisible checks in onClickSave
        // and nextStep rely on.
        addFragment(R.id.content_frame, placeFragment);
        addFragment(R.id.content_frame, profileFragment);
        addFragment(R.id.content_frame, stepFragment);
        addFragment(R.id.content_frame, reviewFragment);

        removeFragment(placeFragment);
        removeFragment(profileFragment);
        removeFragment(stepFragment);
        removeFragment(reviewFragment);

        showFragment(placeFragment);

        this.stepText = findViewById(R.id.tv_step_info);
        this.progressBar = findViewById(R.id.progress_bar_progress);
        this.loadingView = findViewById(R.id.progress_bar_loading);
        this.illustration = findViewById(R.id.img_logo);
        this.contentView = findViewById(R.id.layout_title_step_header);

        // The wizard has 4 steps; stepLabel and nextStep use the same total.
        progressBar.setMax(4);
        progressBar.setProgress(1);
        stepText.setText(String.format(getString(R.string.onboarding_step), String.valueOf(1), String.valueOf(4)));

        logEvent("\u0110\u1ecba_\u0110i\u1ec3m_Sc");

        if (this.user != null) {
            // Signed-in state is tested against the string "0": any other value, including null,
            // counts as signed in.
            HopeApplication.trackEvent("onboarding", "0".equals(this.user.getSigned_in()) ? "NonSignin_Onboarding" : "Signedin_Onboarding");
        }
    }

    @Override
    public final void onBackPressed() {
    }

    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 773 is forwarded to the place step.
        if (resultCode == Activity.RESULT_OK && requestCode == 773) {
            placeFragment.onLocationResult();
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every permission result is forwarded to the place step, whatever its request code.
        placeFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public final void onSubmitFailed() {
        // The skill step's outcome goes to the same showError and nextStep that the server
        // requests use.
        showError();
    }

    @Override
    public final void onSubmitStarted() {
        // Shows the loading indicator and the header and hides the illustration while the skill
        // step submits.
        illustration.setImageResource(R.drawable.hope_bg_new);
        contentView.setVisibility(View.VISIBLE);
        illustration.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onSubmitSucceeded() {
        nextStep();
    }

    /**
     * Only the first visible step, in the order place, degree, skill, review, is handled, and any
     * exception thrown here is dropped without notice.
     */
    public void onClickSave(View view) {
        try {
            if (placeFragment.isVisible()) {
                saveSelections();
            } else if (profileFragment.isVisible()) {
                // The degree request is sent only when a degree is picked; otherwise only a toast
                // is shown.
                if (profileFragment.getSelectedDegree() == null) {
                    Toast.makeText(this, R.string.error_degree, Toast.LENGTH_SHORT).show();
                    return;
                }
                new ServerRequestTask(this, new DegreeSaveCallback(this)).execute();
            } else if (stepFragment.isVisible()) {
                stepFragment.submitSelection();
            } else if (reviewFragment.isVisible()) {
                Toast toast;
                // The review checks run in order: a missing position shows error_job_position,
                // then a missing job type shows error_job_type. Only with both set is the job
                // request sent.
                if (!reviewFragment.hasChucvu()) {
                    toast = Toast.makeText(this, R.string.error_job_position, Toast.LENGTH_SHORT);
                } else {
                    if (reviewFragment.hasJobTypeSelected()) {
                        new ServerRequestTask(this, new JobSaveCallback(this)).execute();
                        return;
                    }
                    toast = Toast.makeText(this, R.string.error_job_type, Toast.LENGTH_SHORT);
                }
                toast.show();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Static helper that takes the activity explicitly. It shows the loading view and the header
     * and hides the illustration, the same views onSubmitStarted sets.
     */
    static void showContent(OnboardingActivity activity) {
        activity.loadingView.setVisibility(View.VISIBLE);
        activity.illustration.setVisibility(View.GONE);
        activity.contentView.setVisibility(View.VISIBLE);
    }

    private CharSequence stepLabel(int step) {
        // Fills onboarding_step with the step and the fixed total; for example, stepLabel(3)
        // passes "3" and "4".
        return String.format(getString(R.string.onboarding_step), String.valueOf(step), String.valueOf(4));
    }

    // Applies removeFragment's transaction to every onboarding step.
    private void removeFragments() {
        // Each step is hidden in its own transaction. If a commit throws IllegalStateException,
        // all four hides are redone with commitAllowingStateLoss, so hides that had already
        // committed are simply repeated.
        try {
            androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.hide(placeFragment);
            transaction.commit();

            androidx.fragment.app.FragmentTransaction transaction2 = getSupportFragmentManager().beginTransaction();
            transaction2.hide(profileFragment);
            transaction2.commit();

            androidx.fragment.app.FragmentTransaction transaction3 = getSupportFragmentManager().beginTransaction();
            transaction3.hide(stepFragment);
            transaction3.commit();

            androidx.fragment.app.FragmentTransaction transaction4 = getSupportFragmentManager().beginTransaction();
            transaction4.hide(reviewFragment);
            transaction4.commit();
        } catch (IllegalStateException ex) {
            androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.hide(placeFragment);
            transaction.commitAllowingStateLoss();

            androidx.fragment.app.FragmentTransaction transaction2 = getSupportFragmentManager().beginTransaction();
            transaction2.hide(profileFragment);
            transaction2.commitAllowingStateLoss();

            androidx.fragment.app.FragmentTransaction transaction3 = getSupportFragmentManager().beginTransaction();
            transaction3.hide(stepFragment);
            transaction3.commitAllowingStateLoss();

            androidx.fragment.app.FragmentTransaction transaction4 = getSupportFragmentManager().beginTransaction();
            transaction4.hide(reviewFragment);
            transaction4.commitAllowingStateLoss();
        }
    }

    /**
     * Advances from whichever step is visible: place goes to degree (2 of 4), degree to skill (3),
     * skill to review (4), and review leaves for HomeActivity. If no step is visible, only the
     * loading views are reset.
     */
    final void nextStep() {
        // The loading views are reset first, on every path, including the exit to HomeActivity.
        loadingView.setVisibility(View.GONE);
        illustration.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.GONE);

        Fragment next;

        if (placeFragment.isVisible()) {
            stepText.setText(stepLabel(2));
            progressBar.setProgress(2);
            // Every step is hidden before the next one is shown, so exactly one stays visible for
            // the next isVisible check.
            removeFragments();
            next = profileFragment;
        } else if (profileFragment.isVisible()) {
            stepText.setText(stepLabel(3));
            progressBar.setProgress(3);
            removeFragments();
            next = stepFragment;
        } else if (stepFragment.isVisible()) {
            stepText.setText(stepLabel(4));
            progressBar.setProgress(4);
            removeFragments();
            next = reviewFragment;
        } else {
            if (reviewFragment.isVisible()) {
                logEvent("Home_Sc");
                Intent intent = new Intent(OnboardingActivity.this, HomeActivity.class);
                startActivity(intent);
                // finishAffinity closes this activity and those below it in the task, so going
                // back from the home screen does not return to onboarding.
                finishAffinity();
            }
            return;
        }

        showFragment(next);
    }

    final void showError() {
        // The step does not change, so the user can press save again; the header stays as
        // onSubmitStarted or showContent left it.
        loadingView.setVisibility(View.GONE);
        illustration.setVisibility(View.VISIBLE);
        Toast.makeText(this, R.string.error_default, Toast.LENGTH_SHORT).show();
    }

    // Saves the address first; the chosen places are sent once that request completes.
    private void saveSelections() {
        // The place list is scanned first; with nothing checked, a toast is shown and no request
        // is sent.
        ArrayList<PlaceObj> places = placeFragment.getViewModel().getPlaces();
        boolean hasSelection = false;

        for (PlaceObj place : places) {
            if (place.isCheck()) {
                hasSelection = true;
                break;
            }
        }

        if (!hasSelection) {
            Toast.makeText(this, getString(R.string.pl_place_choice), Toast.LENGTH_SHORT).show();
            return;
        }

        // Declared final so the address request's onComplete below can execute it; this request
        // runs only from there.
        final ServerRequestTask visitTask = new ServerRequestTask(this, new ServerRequestTask.RequestCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public String buildRequestBody(CandidateApiClient api) {
                try {
                    JSONArray jsonArray = new JSONArray();
                    ArrayList<PlaceObj> places = placeFragment.getViewModel().getPlaces();

                    // Only checked place ids are sent, in list order: with A checked, B unchecked
                    // and C checked, the body carries the ids of A and C.
                    for (int i = 0; i < places.size(); ++i) {
                        if (places.get(i).isCheck()) {
                            jsonArray.put(places.get(i).getPlace_id());
                        }
                    }
                    return api.postJobPlaces(jsonArray.toString());
                } catch (Exception e) {
                    // Any exception while building gives null instead of a request body.
                    return null;
                }
            }

            @Override
            public void onFailure() {
                showError();
            }

            @Override
            public void onComplete() {
                nextStep();
            }

            @Override
            public boolean handleResponse(JSONObject response) {
                try {
                    // The local user and the INFOR_GARREZA flag change only on status 1, and only
                    // then is true returned. Any other status or an exception returns false.
                    if (response.getInt("status") == 1) {
                        // The list null check guards only the user update; the event is still
                        // logged and true returned on status 1 when the list is null.
                        if (placeFragment.getViewModel().getPlaces() != null) {
                            ArrayList<UserPlaceObj> selectedPlaces = new ArrayList<>();
                            for (PlaceObj place : placeFragment.getViewModel().getPlaces()) {
                                if (place.isCheck()) {
                                    UserPlaceObj userPlace = new UserPlaceObj();
                                    userPlace.setPlace_id(place.getPlace_id());
                                    userPlace.setPlace_image(place.getPlace_image());
                                    userPlace.setPlace_name(place.getPlace_name());
                                    selectedPlaces.add(userPlace);
                                }
                            }
                            user.setJob_place(selectedPlaces);
                            // Marks the pre-profile as complete both on the local user and in
                            // INFOR_GARREZA; commit writes synchronously, unlike the apply used in
                            // onCreate.
                            user.setComplete_pre_profile("1");
                            user.saveToLocal(getApplicationContext());
                            SharedPreferences.Editor editor = getSharedPreferences("INFOR_GARREZA", Context.MODE_PRIVATE).edit();
                            editor.putString("complete_garreza", "1");
                            editor.commit();
                        }
                        logEvent("B\u1eb1ng_C\u1ea5p_Sc");
                        return true;
                    }
                } catch (Exception e) {
                }
                return false;
            }
        });

        new ServerRequestTask(this, new ServerRequestTask.RequestCallback() {
            @Override
            public void onStart() {
                // The loading view shown here is hidden again by nextStep or showError at the end
                // of the chain.
                showContent(OnboardingActivity.this);
            }

            @Override
            public String buildRequestBody(CandidateApiClient api) {
                ArrayList<Pair<String, String>> params = new ArrayList<>();
                // Address, latitude and longitude are sent as strings from the place step's view
                // model; the same values are stored on the user when the status is 1.
                params.add(new Pair<>("current_address", placeFragment.getViewModel().getAddress().get()));
                params.add(new Pair<>("current_geo_lat", String.valueOf(placeFragment.getViewModel().getLatitude())));
                params.add(new Pair<>("current_geo_long", String.valueOf(placeFragment.getViewModel().getLongitude())));
                return api.updateCandidateProfile(params);
            }

            @Override
            public void onFailure() {
                showError();
            }

            @Override
            public void onComplete() {
                // Chains the place-id request after the address request.
                visitTask.execute();
            }

            @Override
            public boolean handleResponse(JSONObject response) {
                try {
                    if (response.getInt("status") == 1) {
                        user.setCurrent_geo_lat(String.valueOf(placeFragment.getViewModel().getLatitude()));
                        user.setCurrent_geo_long(String.valueOf(placeFragment.getViewModel().getLongitude()));
                        user.setCurrent_address(placeFragment.getViewModel().getAddress().get());
                        user.saveToLocal(getApplicationContext());
                        return true;
                    }
                } catch (Exception e) {
                }
                return false;
            }
        }).execute();
    }

    // containerId is not used; every step goes into the same container.
    public final void addFragment(int containerId, Fragment fragment) {
        // A fragment restored on re-creation is already added.
        if (fragment.isAdded()) return;
        try {
            androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.content_frame, fragment);
            // Every step goes on the back stack under the same name; with onBackPressed empty, the
            // back key never pops these entries.
            transaction.addToBackStack("onboarding");
            transaction.commit();
        } catch (IllegalStateException ex) {
            androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.content_frame, fragment);
            transaction.addToBackStack("onboarding");
            transaction.commitAllowingStateLoss();
        }
    }

    public final void removeFragment(Fragment fragment) {
        try {
            androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // Hides rather than removes, so the fragment keeps its view and state and showFragment
            // can bring it back.
            transaction.hide(fragment);
            transaction.commit();
        } catch (IllegalStateException ex) {
            androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.hide(fragment);
            transaction.commitAllowingStateLoss();
        }
    }

    public final void showFragment(Fragment fragment) {
        try {
            androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.show(fragment);
            transaction.commit();
        } catch (IllegalStateException ex) {
            androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.show(fragment);
            transaction.commitAllowingStateLoss();
        }
    }

    final void logEvent(String eventName) {
        // Every event carries the same version parameter, built with Kotlin's bundleOf.
        Bundle params = BundleKt.bundleOf(new kotlin.Pair<>("version", "4.7"));
        analytics.logEvent(eventName, params);
    }
}

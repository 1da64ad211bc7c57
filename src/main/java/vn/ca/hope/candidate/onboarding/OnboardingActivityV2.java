/*
 * Runs a step-by-step onboarding screen: onCreate adds seven fragments to one container, and each
 * step hides them all and shows one. Navigation callbacks store a step key in stepKey and call
 * showStep, which advances stepIndex, updates the step label and progress bar, and picks the
 * fragment for that key. The "ob_home" key instead ends onboarding, either through a Firebase
 * custom-token sign-in or by opening HomeActivity directly. onClickSave checks the visible
 * fragment's input and starts a server request or asks the fragment to submit. The remaining
 * listener callbacks switch between the loading view and the logo view.
 */
package vn.ca.hope.candidate.onboarding;

import contracts.OnboardingCallback;
import degree.ProfileFragment;
import onboarding.OnboardingNavigator;
import app.parttime.ui.PartTimeFragment;
import app.parttime.ui.PartTimeListener;
import place.PlaceFragment;
import app.profile.jobinfo.JobInfoFragment;
import app.job.ProfileRepository;
import kotlin.jvm.internal.Intrinsics;
import tracking.EventTracker;
import app.garreza.screens.SkillSuggestFragment;
import app.onboarding.OnboardingFragment;
import app.onboarding.OnboardingListener;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.os.BundleKt;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Objects;

import vn.ca.hope.candidate.HopeApplication;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.base.ServerRequestTask;
import vn.ca.hope.candidate.home.HomeActivity;
import vn.ca.hope.candidate.objects.PlaceObj;
import vn.ca.hope.candidate.objects.SuggestSkill;
import vn.ca.hope.candidate.objects.User;

public final class OnboardingActivityV2 extends BaseActivity implements OnboardingCallback, OnboardingListener, OnboardingNavigator, PartTimeListener {
    public static final int STEP_NONE = 0;
    /**
     * Maximum of the progress bar and the total shown in the step label; stepIndex is not capped
     * against it.
     */
    private final int totalSteps = 5;
    /**
     * Request code that onActivityResult matches before forwarding a result to placeFragment.
     */
    private final int placeRequestCode = 773;
    /**
     * Starts at 1 for the position step shown by onCreate. showStep adds one before it looks at
     * stepKey, so the second step shown reads 2.
     */
    private int stepIndex = 1;
    /**
     * Loaded from local storage in onCreate; when null, the onboarding start is not tracked.
     */
    User user;
    private SuggestSkill suggestSkill;
    PlaceFragment placeFragment;
    ProfileFragment degreeFragment;
    JobInfoFragment positionFragment;
    private SkillSuggestFragment categoryFragment;
    private OnboardingFragment studentFragment;
    private onboarding.OnboardingFragment internCategoryFragment;
    private PartTimeFragment partTimeFragment;
    private FirebaseAuth auth;
    private TextView stepText;
    private ProgressBar progressBar;
    /**
     * The visibility of loadingView, logoView and contentView is changed only through
     * showProgressView and showLogoView.
     */
    private View loadingView;
    private ImageView logoView;
    private View contentView;
    private FirebaseAnalytics analytics;
    /**
     * Last key passed to a navigation callback. showStep switches on it; a null key makes showStep
     * return after only switching to the logo view and counting the step.
     */
    String stepKey;
    private static final OnboardingCompanion EMPTY_COMPANION = new OnboardingCompanion();

    /**
     * Must be called after stepKey is set, as the navigation callbacks below do. Every fragment
     * case hides all fragments, writes stepIndex into the label and progress bar, then shows its
     * fragment, so only one is visible at a time.
     */
    void showStep() {
        showLogoView();
        // Counted on every call, including ob_home and keys with no case, which change neither the
        // label nor the fragment.
        stepIndex++;

        if (stepKey == null) {
            return;
        }

        switch (stepKey) {
            // ob_position shows the same fragment that onCreate starts with.
            case "ob_position":
                removeFragments();
                this.stepText.setText(formatStepLabel(this.stepIndex));
                this.progressBar.setProgress(this.stepIndex);
                this.showFragment(positionFragment);
                break;
            case "ob_category":
                removeFragments();
                this.stepText.setText(formatStepLabel(this.stepIndex));
                this.progressBar.setProgress(this.stepIndex);
                this.showFragment(categoryFragment);
                break;
            case "ob_place":
                removeFragments();
                this.stepText.setText(formatStepLabel(this.stepIndex));
                this.progressBar.setProgress(this.stepIndex);
                this.showFragment(placeFragment);
                // Only the place step refreshes its fragment after showing it.
                placeFragment.refresh();
                break;
            case "ob_degree":
                removeFragments();
                this.stepText.setText(formatStepLabel(this.stepIndex));
                this.progressBar.setProgress(this.stepIndex);
                this.showFragment(degreeFragment);
                break;
            case "ob_student":
                removeFragments();
                this.stepText.setText(formatStepLabel(this.stepIndex));
                this.progressBar.setProgress(this.stepIndex);
                this.showFragment(studentFragment);
                break;
            case "ob_intern_category":
                removeFragments();
                this.stepText.setText(formatStepLabel(this.stepIndex));
                this.progressBar.setProgress(this.stepIndex);
                this.showFragment(internCategoryFragment);
                break;
            // Both part-time keys show the same fragment; each still counts as its own step.
            case "ob_parttime_type":
            case "ob_parttime_shift":
                removeFragments();
                this.stepText.setText(formatStepLabel(this.stepIndex));
                this.progressBar.setProgress(this.stepIndex);
                this.showFragment(partTimeFragment);
                break;
            // Shows the loading view and leaves onboarding. With a Firebase token it signs in and
            // hands the result to AuthSuccessListener and AuthCancelListener; otherwise it opens
            // HomeActivity at once.
            case "ob_home":
                try {
                    showProgressView();
                    String str = new EventTracker(OnboardingActivityV2.this).getFirebaseToken();
                    // TextUtils.isEmpty is true for a null token as well as an empty one, and both
                    // go straight to HomeActivity.
                    if (!TextUtils.isEmpty(str)) {
                        Task<AuthResult> mTaskAuth;
                        FirebaseAuth firebaseAuth = OnboardingActivityV2.this.auth;
                        if (firebaseAuth == null) {
                            // This call throws, so firebaseAuth is non-null from here on.
                            Intrinsics.throwUninitializedPropertyAccessException("mAuth");
                        }
                        mTaskAuth = firebaseAuth.signInWithCustomToken(str);
                        if (mTaskAuth != null) {
                            // Listeners are attached only when signInWithCustomToken returns a
                            // task. In every case this branch returns without opening HomeActivity
                            // itself.
                            Task<AuthResult> addOnCompleteListener = mTaskAuth.addOnCompleteListener(new AuthSuccessListener(OnboardingActivityV2.this));
                            if (addOnCompleteListener != null) {
                                addOnCompleteListener.addOnCanceledListener(new AuthCancelListener(OnboardingActivityV2.this));
                                return;
                            }
                            return;
                        }
                        return;
                    } else {
                        OnboardingActivityV2.this.startActivity(new Intent(OnboardingActivityV2.this.getBaseContext(), HomeActivity.class));
                        // finishAffinity closes this activity together with those below it in the
                        // task that share its affinity, so back does not return to onboarding.
                        OnboardingActivityV2.this.finishAffinity();
                    }
                    return;
                } catch (Exception unused) {
                    return;
                }
        }
    }

    /**
     * Handles the save button for whichever fragment is visible, checked in this order: position,
     * degree, category, place, student, intern category, part-time. The first visible one wins,
     * and nothing happens if none is visible.
     */
    public final void onClickSave(View view) {
        Intrinsics.checkNotNullParameter(view, "view");

        if (this.positionFragment.isVisible()) {
            // A job position must be chosen before job types are checked; each missing part shows
            // its own toast and sends nothing.
            if (!this.positionFragment.hasChucvu()) {
                Toast.makeText(this, R.string.error_job_position, Toast.LENGTH_SHORT).show();
            } else if (this.positionFragment.hasJobTypeSelected()) {
                ServerRequestTask serverRequestTask = new ServerRequestTask(this, new JobPositionCallback(this));
                serverRequestTask.execute();
            } else {
                Toast.makeText(this, R.string.error_job_type, Toast.LENGTH_SHORT).show();
            }
        } else if (this.degreeFragment.isVisible()) {
            // A null selection stops here, before DegreeCallback is created.
            if (this.degreeFragment.getSelectedDegree() == null) {
                Toast.makeText(this, R.string.error_degree, Toast.LENGTH_SHORT).show();
            } else {
                ServerRequestTask serverRequestTask = new ServerRequestTask(this, new DegreeCallback(this));
                serverRequestTask.execute();
            }
        } else if (this.categoryFragment.isVisible()) {
            this.categoryFragment.submitSelection();
        } else if (this.placeFragment.isVisible()) {
            // Throws if getPlaces returned null.
            ArrayList places = this.placeFragment.getViewModel().getPlaces();
            Intrinsics.checkNotNullExpressionValue(places, "mPlaceFragment!!.getViewModel().getPlaces()");
            // Stops at the first checked place; an empty list leaves selected false.
            Iterator it = places.iterator();
            boolean selected = false;
            while (true) {
                if (!it.hasNext()) {
                    break;
                } else if (((PlaceObj) it.next()).isCheck()) {
                    selected = true;
                    break;
                }
            }
            if (!selected) {
                Toast.makeText(this, getString(R.string.pl_place_choice), Toast.LENGTH_SHORT).show();
                return;
            }
            ServerRequestTask serverRequestTask2 = new ServerRequestTask(this, new PlacesCallback(this));
            // Only the LocationCallback2 task is executed here; the PlacesCallback task is passed
            // to it unstarted.
            ServerRequestTask serverRequestTask3 = new ServerRequestTask(this, new LocationCallback2(this, serverRequestTask2));
            serverRequestTask3.execute();
        } else if (this.studentFragment.isVisible()) {
            // The next three branches show the loading view and then hand submission to the
            // fragment itself; nothing in this method hides the loading view again.
            showProgressView();
            this.studentFragment.notifyViewModel();
        } else if (this.internCategoryFragment.isVisible()) {
            showProgressView();
            this.internCategoryFragment.submit();
        } else if (this.partTimeFragment.isVisible()) {
            showProgressView();
            this.partTimeFragment.submit();
        }
    }

    @Override
    protected final void onStart() {
        super.onStart();
        // Throws if auth was never set; onCreate assigns it, so a normal start passes.
        FirebaseAuth mAuth2 = this.auth;
        if (mAuth2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAuth");
        }
        Objects.requireNonNull(mAuth2);
    }

    @Override
    protected final void onStop() {
        super.onStop();
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Load layout
        setContentView(R.layout.activity_onboarding);

        // Find views
        this.stepText = (TextView) findViewById(R.id.tv_step_info);
        this.progressBar = (ProgressBar) findViewById(R.id.progress_bar_progress);
        this.loadingView = findViewById(R.id.progress_bar_loading);
        this.logoView = (ImageView) findViewById(R.id.img_logo);
        this.contentView = findViewById(R.id.layout_title_step_header);

        // Configure progress bar
        progressBar.setMax(totalSteps);
        progressBar.setProgress(1);
        // Uses stepIndex, still 1 here, and passes totalSteps as a string, while formatStepLabel
        // passes it as a number.
        stepText.setText(String.format(getString(R.string.onboarding_step), this.stepIndex, String.valueOf(totalSteps)));

        // Initialize Firebase Auth
        auth = FirebaseAuth.getInstance();

        // Clear the stored job id
        SharedPreferences preference = getSharedPreferences("CONFIG", MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit();
        editor.putString("job_id", "");
        editor.apply();

        // Initialize user model
        user = User.getLocalUser(this);

        // Initialize Firebase Analytics
        this.analytics = FirebaseAnalytics.getInstance(this);

        // Load the locally stored suggested skills
        SuggestSkill cachedSuggestSkill = SuggestSkill.getLocalSuggestSkill(this);
        suggestSkill = cachedSuggestSkill;
        if (cachedSuggestSkill != null) {
            new ProfileRepository();
            if (suggestSkill != null) {
                suggestSkill.getGroupSuggestSkills();
            }
        }

        // Create fragments used during onboarding
        // On re-creation the restored fragments are taken up, by exact class, instead of new ones
        if (savedInstanceState != null) {
            for (Fragment restored : getSupportFragmentManager().getFragments()) {
                // The two OnboardingFragment types from different packages are told apart here and
                // land in separate fields.
                if (restored.getClass() == PlaceFragment.class) {
                    placeFragment = (PlaceFragment) restored;
                } else if (restored.getClass() == ProfileFragment.class) {
                    degreeFragment = (ProfileFragment) restored;
                } else if (restored.getClass() == JobInfoFragment.class) {
                    positionFragment = (JobInfoFragment) restored;
                } else if (restored.getClass() == SkillSuggestFragment.class) {
                    categoryFragment = (SkillSuggestFragment) restored;
                } else if (restored.getClass() == OnboardingFragment.class) {
                    studentFragment = (OnboardingFragment) restored;
                } else if (restored.getClass() == onboarding.OnboardingFragment.class) {
                    internCategoryFragment = (onboarding.OnboardingFragment) restored;
                } else if (restored.getClass() == PartTimeFragment.class) {
                    partTimeFragment = (PartTimeFragment) restored;
                }
            }
        }
        // Fragments not found among the restored ones, or all of them on a first creation, are
        // created new.
        if (placeFragment == null) {
            placeFragment = new PlaceFragment();
        }
        if (degreeFragment == null) {
            degreeFragment = new ProfileFragment();
        }
        if (positionFragment == null) {
            positionFragment = new JobInfoFragment();
        }

        if (categoryFragment == null) {
            categoryFragment = new SkillSuggestFragment();
        }
        // Listeners are set on restored and new fragments alike, always to this activity.
        categoryFragment.setListener(this);

        if (studentFragment == null) {
            studentFragment = new OnboardingFragment();
        }
        studentFragment.setListener(this);

        if (internCategoryFragment == null) {
            internCategoryFragment = new onboarding.OnboardingFragment();
        }
        internCategoryFragment.setListener(this);

        if (partTimeFragment == null) {
            partTimeFragment = new PartTimeFragment();
        }
        partTimeFragment.setListener(this);

        // Register fragments in the content container
        addFragment(R.id.content_frame, positionFragment);
        // Each call commits its own transaction and back-stack entry. onBackPressed is overridden
        // empty, so back never pops them.
        addFragment(R.id.content_frame, placeFragment);
        addFragment(R.id.content_frame, degreeFragment);
        addFragment(R.id.content_frame, categoryFragment);
        addFragment(R.id.content_frame, studentFragment);
        addFragment(R.id.content_frame, internCategoryFragment);
        addFragment(R.id.content_frame, partTimeFragment);

        // Show the initial position onboarding step
        removeFragments();
        // After re-creation the position step is shown again and stepIndex is back at 1, whichever
        // step was showing before.
        showFragment(positionFragment);

        // Track onboarding start
        if (user != null) {
            // "0" counts as not signed in; any other value, null included, is tracked as signed
            // in.
            String isSignin = user.getSigned_in();
            HopeApplication.trackEvent("onboarding",
                    "0".equals(isSignin) ? "NonSignin_Onboarding" : "Signedin_Onboarding");
        }

        // Log the event and save the garreza flag
        logEvent("Địa_Điểm_Sc");
        // The garreza flag is written as "1" on every creation, before any step has been saved.
        SharedPreferences preferences = getSharedPreferences("INFOR_GARREZA", MODE_PRIVATE);
        SharedPreferences.Editor preferenceEditor = preferences.edit();
        preferenceEditor.putString("complete_garreza", "1");
        preferenceEditor.apply();
    }

    /**
     * Always targets R.id.content_frame and adds to the "onboarding" back stack. If the first
     * attempt throws IllegalStateException, the transaction is rebuilt and finished through
     * commitAllowingStateLoss() instead.
     */
    public final void addFragment(int containerId, Fragment fragment) {
        // A fragment restored on re-creation is already added.
        if (fragment.isAdded()) return;
        try {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.content_frame, fragment);
            transaction.addToBackStack("onboarding");
            transaction.commit();
        } catch (IllegalStateException e) {
            // commitAllowingStateLoss does not throw after the state is saved, but the change can
            // be lost if the activity is later restored from that state.
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.content_frame, fragment);
            transaction.addToBackStack("onboarding");
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Only shows the given fragment; callers hide the others first with removeFragments. It
     * retries with commitAllowingStateLoss in the same way as addFragment.
     */
    public final void showFragment(Fragment fragment) {
        try {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.show(fragment);
            transaction.commit();
        } catch (IllegalStateException e) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.show(fragment);
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Hides all seven fragments, one transaction each. If any commit throws, the catch starts over
     * from placeFragment with commitAllowingStateLoss, so fragments already hidden are hidden
     * again.
     */
    private void removeFragments() {
        try {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.hide(placeFragment);
            transaction.commit();

            FragmentTransaction transaction2 = getSupportFragmentManager().beginTransaction();
            transaction2.hide(degreeFragment);
            transaction2.commit();

            FragmentTransaction transaction3 = getSupportFragmentManager().beginTransaction();
            transaction3.hide(categoryFragment);
            transaction3.commit();

            FragmentTransaction transaction4 = getSupportFragmentManager().beginTransaction();
            transaction4.hide(positionFragment);
            transaction4.commit();

            FragmentTransaction transaction5 = getSupportFragmentManager().beginTransaction();
            transaction5.hide(studentFragment);
            transaction5.commit();

            FragmentTransaction transaction6 = getSupportFragmentManager().beginTransaction();
            transaction6.hide(internCategoryFragment);
            transaction6.commit();

            FragmentTransaction transaction7 = getSupportFragmentManager().beginTransaction();
            transaction7.hide(partTimeFragment);
            transaction7.commit();
        } catch (IllegalStateException e) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.hide(placeFragment);
            transaction.commitAllowingStateLoss();

            FragmentTransaction transaction2 = getSupportFragmentManager().beginTransaction();
            transaction2.hide(degreeFragment);
            transaction2.commitAllowingStateLoss();

            FragmentTransaction transaction3 = getSupportFragmentManager().beginTransaction();
            transaction3.hide(categoryFragment);
            transaction3.commitAllowingStateLoss();

            FragmentTransaction transaction4 = getSupportFragmentManager().beginTransaction();
            transaction4.hide(positionFragment);
            transaction4.commitAllowingStateLoss();

            FragmentTransaction transaction5 = getSupportFragmentManager().beginTransaction();
            transaction5.hide(studentFragment);
            transaction5.commitAllowingStateLoss();

            FragmentTransaction transaction6 = getSupportFragmentManager().beginTransaction();
            transaction6.hide(internCategoryFragment);
            transaction6.commitAllowingStateLoss();

            FragmentTransaction transaction7 = getSupportFragmentManager().beginTransaction();
            transaction7.hide(partTimeFragment);
            transaction7.commitAllowingStateLoss();
        }
    }

    /**
     * Shows the loading indicator and the step header and hides the logo; showLogoView does the
     * exact inverse.
     */
    void showProgressView() {
        loadingView.setVisibility(View.VISIBLE);
        logoView.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);
    }

    private void showLogoView() {
        loadingView.setVisibility(View.GONE);
        logoView.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.GONE);
    }

    /**
     * Fills the step template with the given step and totalSteps; for step 3 the two arguments are
     * 3 and 5. Arrays.copyOf returns a same-length copy of the argument array.
     */
    private CharSequence formatStepLabel(int step) {
        String template = getString(R.string.onboarding_step);
        Intrinsics.checkNotNullExpressionValue(template, "getString(R.string.onboarding_step)");
        return String.format(template, Arrays.copyOf(new Object[]{step, totalSteps}, 2));
    }

    @Override
    protected final void onActivityResult(int i, int i2, Intent data) {
        super.onActivityResult(i, i2, data);
        // Cancelled picks are ignored.
        if (i2 == Activity.RESULT_OK && i == placeRequestCode) {
            this.placeFragment.onLocationResult();
        }
    }

    @Override
    public final void onRequestPermissionsResult(int i, String[] permissions, int[] grantResults) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(grantResults, "grantResults");
        super.onRequestPermissionsResult(i, permissions, grantResults);
        // Every permission result is forwarded to placeFragment, whatever its request code.
        this.placeFragment.onRequestPermissionsResult(i, permissions, grantResults);
    }

    /**
     * Empty and without a super call, so the back button does nothing on this screen.
     */
    @Override
    public final void onBackPressed() {
    }

    void logEvent(String event) {
        // Every event gets the same single "version" parameter.
        Bundle parameters = BundleKt.bundleOf(new kotlin.Pair<>("version", "4.7"));
        analytics.logEvent(event, parameters);
    }

    private static final class OnboardingCompanion {
    }

    /**
     * Where the Firebase sign-in of the ob_home step ends, whatever its outcome.
     */
    void goHome() {
        // Same exit as the tokenless ob_home case in showStep.
        startActivity(new Intent(getBaseContext(), HomeActivity.class));
        finishAffinity();
    }

    /**
     * onNavigate2, onNavigate and navigateTo behave identically: store the key and advance one
     * step.
     */
    @Override
    public final void onNavigate2(String str) {
        stepKey = str;
        showStep();
    }

    @Override
    public final void onNavigate(String s) {
        stepKey = s;
        showStep();
    }

    @Override
    public final void navigateTo(String s) {
        stepKey = s;
        showStep();
    }

    @Override
    public final void onSubmitFailed() {
        // Undoes the loading view shown by onClickSave or onSubmitStarted before the toast
        // appears.
        showLogoView();
        Toast.makeText(this, R.string.error_default, Toast.LENGTH_SHORT).show();
    }

    /**
     * onNoSelection, onSelectionEmpty and hideProgress all only switch back to the logo view,
     * which hides the loading indicator and the step header.
     */
    @Override
    public final void onNoSelection() {
        showLogoView();
    }

    @Override
    public final void onSelectionEmpty() {
        showLogoView();
    }

    @Override
    public final void hideProgress() {
        showLogoView();
    }

    @Override
    public final void onSubmitStarted() {
        // The new image is set just before showProgressView hides the logo, so it first appears
        // when showLogoView runs again.
        ImageView logo = this.logoView;
        logo.setImageResource(R.drawable.hope_bg_new);
        showProgressView();
    }

    /**
     * Empty, so the loading view stays until showStep or another callback calls showLogoView.
     */
    @Override
    public final void onSubmitSucceeded() {
    }
}

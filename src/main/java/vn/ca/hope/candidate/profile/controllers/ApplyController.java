/*
 * Runs the job application screen. onCreate reads the job id, employer id, job title and a
 * comma-separated list of profile fields from the launching intent. For each field group found by
 * substring match, it stacks one fragment into the main container, then hides them all and shows
 * only the intro. Steps change by hiding one fragment and showing another. The job history and
 * education steps gather input in a shared CandidateProfile, save and reload it, copy the result
 * into the locally stored User, then open the next step or send the apply request. The server
 * answer either opens the summary or reopens the step for a field it still reports missing.
 */
package vn.ca.hope.candidate.profile.controllers;

import candidate.profile.CandidateProfile;

import app.jobapply.ui.ApplyFormFragment;
import app.jobapply.ui.BasicInfoFragment;
import app.jobapply.ui.EducationFragment;
import app.jobapply.ui.JobRoleSearchFragment;
import app.jobapply.ui.PhoneInfoFragment;
import app.jobapply.ui.SignInPromptFragment;
import app.jobapply.ui.SummaryFragment;

import app.jobapply.ApplyActions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.ca.hope.candidate.HopeApplication;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.ApiRequest;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.objects.JobRoleObj;
import vn.ca.hope.candidate.objects.ListDegree;
import vn.ca.hope.candidate.objects.ListSector;
import vn.ca.hope.candidate.objects.User;

public class ApplyController extends BaseActivity implements ApplyActions {

    /**
     * Package-private so ProfileRefreshRunnable can toggle them; showLoading hides both while the
     * loading bar is shown.
     */
    TextView titleText;
    ImageView statusIcon;
    private PhoneInfoFragment phoneFragment;
    private BasicInfoFragment basicInfoFragment;
    /**
     * Package-private so ProfileRefreshRunnable can hide the job history step and show the
     * education step.
     */
    EducationFragment educationFragment;
    ApplyFormFragment jobHistoryFragment;

    /**
     * Taken from the selected_position extra; -1 means none was given, and finishWithResult then
     * returns RESULT_OK without data.
     */
    private int selectedPosition = -1;

    /**
     * Static, so one value is shared by every instance and can be set from outside; it is sent
     * with the apply request and reset in onCreate and before a phone submit.
     */
    public static boolean profileChanged = false;

    /**
     * Package-private for ProfileRefreshRunnable; contentLayout holds the steps and footerLayout
     * is shown on data steps and hidden on the intro.
     */
    RelativeLayout contentLayout;
    RelativeLayout footerLayout;
    private JobRoleSearchFragment jobRoleFragment;
    // Counts the role searches, so only the latest one's results are shown.
    private int roleSearches;
    private SummaryFragment summaryFragment;
    private SignInPromptFragment introFragment;
    /**
     * Handed to the job history, education and role search fragments through setStore, so what
     * they enter is read here when validating and saving.
     */
    private CandidateProfile profileEditor;
    private User user;
    private ApplyController self;
    private ImageView headerIcon;
    private ProgressBar loadingBar;
    private ListSector sectorList;
    private ListDegree degreeList;
    private TextView editButton;
    private LinearLayout backLayout;
    private ImageView closeButton;

    private String jobTitle;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Comma-separated field names from the Update_Field extra; every step decision tests it with
     * contains(), never by exact name.
     */
    private String updateField;
    private String jobId;
    private String employerId;

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply);

        Intent intent = getIntent();
        selectedPosition = intent.getIntExtra("selected_position", -1);


        // The flag is static, so a value left by an earlier instance is cleared before this
        // application starts.
        this.profileChanged = false;

        // Any exception during setup is logged, leaving the screen partly built rather than
        // closed.
        try {
            self = this;

            headerIcon = findViewById(R.id.headerIcon);
            statusIcon = findViewById(R.id.statusIcon);
            titleText = findViewById(R.id.titleText);
            contentLayout = findViewById(R.id.activityContent);
            loadingBar = findViewById(R.id.extendedFabLoading);

            // Starting header: the apply title and status icon are shown, and the header icon is
            // hidden.
            titleText.setText(getString(R.string.apl_apply));
            headerIcon.setVisibility(View.GONE);
            statusIcon.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.VISIBLE);

            profileEditor = new CandidateProfile();
            // Both lists come from local storage; degreeList is dereferenced below, so a null here
            // ends setup through the catch.
            sectorList = ListSector.getLocalSector(this);
            degreeList = ListDegree.getLocalListDegree(this);

            HopeApplication app = ((HopeApplication) getApplication());
            user = User.getLocalUser(this);

            footerLayout = findViewById(R.id.footerLayout);
            editButton = findViewById(R.id.editButton);
            backLayout = findViewById(R.id.backLayout);
            closeButton = findViewById(R.id.closeButton);
            updateField = this.getIntent().getStringExtra("Update_Field");
            jobId = this.getIntent().getStringExtra("job_id");
            employerId = this.getIntent().getStringExtra("job_title") == null ? this.getIntent().getStringExtra("employer_id") : this.getIntent().getStringExtra("employer_id");
            jobTitle = this.getIntent().getStringExtra("job_title");
            // With no fields to update, setup stops here: no fragment is added, no click listener
            // is set and analytics stays null.
            if (TextUtils.isEmpty(updateField)) {
                return;
            }

            String arrUpdateField[] = updateField.split(",");
            // After re-creation the fragment manager already holds the old fragments; they are
            // matched by exact class and reused so the fields refer to the attached instances.
            if (savedInstanceState != null) {
                for (Fragment restored : getSupportFragmentManager().getFragments()) {
                    if (restored.getClass() == SignInPromptFragment.class) {
                        introFragment = (SignInPromptFragment) restored;
                    } else if (restored.getClass() == PhoneInfoFragment.class) {
                        phoneFragment = (PhoneInfoFragment) restored;
                    } else if (restored.getClass() == BasicInfoFragment.class) {
                        basicInfoFragment = (BasicInfoFragment) restored;
                    } else if (restored.getClass() == ApplyFormFragment.class) {
                        jobHistoryFragment = (ApplyFormFragment) restored;
                    } else if (restored.getClass() == EducationFragment.class) {
                        educationFragment = (EducationFragment) restored;
                    } else if (restored.getClass() == SummaryFragment.class) {
                        summaryFragment = (SummaryFragment) restored;
                    } else if (restored.getClass() == JobRoleSearchFragment.class) {
                        jobRoleFragment = (JobRoleSearchFragment) restored;
                    }
                }
            }
            // Host, controller and store are set whether a fragment is new or restored, so a
            // restored one is wired to this instance.
            if (introFragment == null) introFragment = new SignInPromptFragment();
            Bundle b = new Bundle();
            b.putString("job_id", jobId);
            introFragment.setArguments(b);
            introFragment.setJobTitle(jobTitle);
            introFragment.setHost(this);

            if (phoneFragment == null) phoneFragment = new PhoneInfoFragment();
            phoneFragment.setHost(this);
            if (basicInfoFragment == null) basicInfoFragment = new BasicInfoFragment();
            basicInfoFragment.setHost(this);
            basicInfoFragment.setActivity(self);

            if (jobHistoryFragment == null) jobHistoryFragment = new ApplyFormFragment();
            jobHistoryFragment.setStore(profileEditor);
            jobHistoryFragment.setController(this);

            // Degree options are put into the shared store before the store is given to the
            // education fragment.
            profileEditor.setDegrees(degreeList.getData());
            if (educationFragment == null) educationFragment = new EducationFragment();
            educationFragment.setStore(profileEditor);
            educationFragment.setController(this);

            if (summaryFragment == null) summaryFragment = new SummaryFragment();
            summaryFragment.setJobTitle(jobTitle);
            summaryFragment.setHost(this);

            if (jobRoleFragment == null) jobRoleFragment = new JobRoleSearchFragment();
            jobRoleFragment.setStore(profileEditor);
            jobRoleFragment.setController(this);

            // Fragments are added in flow order: intro, basic info, phone, job history with role
            // search, education, summary. Matching uses contains(), so "tel_verified" also matches
            // "tel" and any field containing "name" adds basic info. Each add is a back-stack
            // entry. Fragments restored on re-creation are not added again.
            addFragment(R.id.mainContent, introFragment);
            if (updateField.contains("date_of_birth") || updateField.contains("gender") || updateField.contains("name"))
                addFragment(R.id.mainContent, basicInfoFragment);
            if (updateField.contains("tel") || updateField.contains("tel_verified")) {
                // The Phone_Number extra pre-fills the phone step only when it is non-empty.
                String phone = this.getIntent().getStringExtra("Phone_Number");
                if (!TextUtils.isEmpty(phone)) {
                    phoneFragment.setPhone(phone);
                }
                addFragment(R.id.mainContent, phoneFragment);
            }
            if (updateField.contains("job_history")) {
                addFragment(R.id.mainContent, jobHistoryFragment);
                addFragment(R.id.mainContent, jobRoleFragment);
            }
            if (updateField.contains("education"))
                addFragment(R.id.mainContent, educationFragment);
            // The summary is added whatever fields were requested, because both the close button
            // and a successful apply rely on it.
            addFragment(R.id.mainContent, summaryFragment);

            // Every step added above starts hidden; showing the intro next makes it the only
            // visible step, with the footer hidden.
            hideFragmentsForUpdate();

            replaceFragment(introFragment);
            footerLayout.setVisibility(View.GONE);
            editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    navigateBack();
                }
            });

            // The back area submits the visible step through handleFragmentBack; moving back one
            // step is done by editButton above.
            backLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleFragmentBack();
                }
            });

            // Closing from the summary reports success to the caller; from any other step it
            // finishes without setting a result.
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (summaryFragment.isAdded() && summaryFragment.isVisible()) {
                        ApplyController.this.finishWithResult();
                    } else {
                        finish();
                    }
                }
            });

            // Created last, so a failed setup leaves it null; every logEvent call sits inside a
            // try that absorbs that.
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(self);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * Example: launched with selected_position 3, the caller gets RESULT_OK with extra
     * selected_position 3; launched without it (-1), it gets RESULT_OK and no data.
     */
    public final void finishWithResult() {
        if (selectedPosition > -1) {
            Intent data = new Intent();
            data.putExtra("selected_position", selectedPosition);
            setResult(RESULT_OK, data);
        } else {
            setResult(RESULT_OK);
        }
        finish();
    }

    /**
     * Builds one job history entry from the store, whose getters are read as: getPhone the history
     * id, getEmail the company, getDateOfBirth and getGender the start and end dates,
     * getExperienceYears is_current, getSummary the title, getObjective the description and
     * getDescription the employer id. After a successful submit the profile is reloaded. Its job
     * histories are saved to the local user, desired roles are emptied, and ProfileRefreshRunnable
     * moves to education or applies.
     */
    private void submitJobHistory() {
        showLoading();
        String candidateHistoryId = profileEditor.getPhone();
        String jobCompany = profileEditor.getEmail();
        String dateStart = profileEditor.getDateOfBirth();
        String dateEnd = profileEditor.getGender();
        int isCurrent = profileEditor.getExperienceYears();
        String jobTitle = profileEditor.getSummary();
        String jobDescription = profileEditor.getObjective();
        String selectedEmployerId = profileEditor.getDescription();

        // If building the JSON throws, the error is logged and json stays null, which is still
        // passed to submitItem.
        String json = null;
        JSONObject j = new JSONObject();
        JSONArray arr = new JSONArray();
        JSONObject e = new JSONObject();

        try {
            // Shape sent: {"candidate_id": ..., "candidate_job_history_id": ..., "data": [ {one
            // entry} ]}, with the candidate id read from the locally stored user.
            j.put("candidate_id", User.getLocalUser(this).getCandidate_id());
            j.put("candidate_job_history_id", candidateHistoryId);
            e.put("job_company", jobCompany);
            e.put("date_start", dateStart);
            e.put("date_end", dateEnd);
            e.put("is_current", isCurrent);
            e.put("selected_employer_id", selectedEmployerId);
            e.put("job_title", jobTitle);
            e.put("job_description", jobDescription);

            arr.put(e);

            j.put("data", arr);
            json = j.toString();
        } catch (JSONException ex) {
            ErrorLogger.log(ex);
        }

        profileEditor.submitItem(this, json, new CandidateProfile.ProfileCallback() {
            @Override
            public void onSuccess() {
                profileEditor.loadProfileDetails(ApplyController.this, new CandidateProfile.ProfileCallback() {
                    @Override
                    public void onSuccess() {
                        user.setJob_history(profileEditor.getJobHistories());
                        user.saveToLocal(ApplyController.this);
                        // Desired roles are reset to an empty list only after the saved history
                        // has been copied into the user.
                        profileEditor.setDesiredRoles(new ArrayList<>());

                        // The refresh touches views, so it is posted to the UI thread rather than
                        // run in the callback.
                        runOnUiThread(new ProfileRefreshRunnable(ApplyController.this));
                    }

                    @Override
                    public void onFailure() {
                        // A failed reload only clears the loading bar, leaving the job history
                        // step on screen for another try.
                        hideLoading();
                    }
                });
            }

            @Override
            public void onFailure() {
                // A failed submit likewise only clears the loading bar; no message is shown here.
                hideLoading();
            }
        });
    }

    /**
     * Hides the form and footer and shows role search in the same container; onResume is called
     * directly, outside the lifecycle, each time the list opens.
     */
    public final void openJobRoleList() {
        footerLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.GONE);

        replaceFragment(jobRoleFragment);
        jobRoleFragment.onResume();
    }

    /**
     * Shows one step for the first matching field group in the order basic info, phone, job
     * history, education, and adds it first if it was not added at start. Example: "tel,education"
     * shows only the phone step. hideFragmentsForUpdate uses the intent's field list, not this
     * argument, so a step added here is not hidden by it. With no match, every step stays hidden.
     * Any exception is swallowed.
     */
    static void showFragmentForUpdateField(ApplyController controller, String updateField) {
        try {
            controller.hideFragmentsForUpdate();
            if (updateField.contains("date_of_birth") || updateField.contains("gender") || updateField.contains("name")) {
                if (!controller.basicInfoFragment.isAdded()) {
                    controller.addFragment(R.id.mainContent, controller.basicInfoFragment);
                }
                controller.replaceFragment(controller.basicInfoFragment);
            } else if (updateField.contains("tel")) {
                if (!controller.phoneFragment.isAdded()) {
                    controller.addFragment(R.id.mainContent, controller.phoneFragment);
                }
                controller.replaceFragment(controller.phoneFragment);
            } else if (updateField.contains("job_history")) {
                if (!controller.jobHistoryFragment.isAdded()) {
                    controller.addFragment(R.id.mainContent, controller.jobHistoryFragment);
                }
                controller.replaceFragment(controller.jobHistoryFragment);
            } else if (updateField.contains("education")) {
                if (!controller.educationFragment.isAdded()) {
                    controller.addFragment(R.id.mainContent, controller.educationFragment);
                }
                controller.replaceFragment(controller.educationFragment);
            }

            return;
        } catch (Exception e) {
            return;
        }
    }

    /**
     * Sends the application with jobId, employerId and the static profileChanged flag. Status 1
     * logs three analytics events and switches to the summary. Any other status reads
     * data.update_field and, when it is long enough, reopens the step for it. Exceptions while
     * parsing, and request failures, are ignored.
     */
    final void sendApplyRequest() {
        ApiRequest request = new ApiRequest(this, new ApiRequest.ApiCallback() {
            @Override
            public String buildRequestBody(CandidateApiClient api) {
                return api.applyJobWithOptions(jobId, employerId, profileChanged);
            }

            @Override
            public void handleResponse(JSONObject response) {

                try {
                    // A response without an integer status throws into the empty catch, so nothing
                    // on screen changes.
                    int status = response.getInt("status");
                    if (status == 1) {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                try {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("From", "Fill_Info");
                                    mFirebaseAnalytics.logEvent("Apply_Success", bundle);
                                } catch (Exception ex) {
                                }
                                logApplySuccess(ApplyController.this);
                                logFillInfoSuccess(ApplyController.this);

                                hideLoading();
                                // Every data step is hidden before the summary is shown, because
                                // showing it alone would leave the last step visible too.
                                hideVisibleFragments(ApplyController.this);
                                contentLayout.setVisibility(View.VISIBLE);
                                footerLayout.setVisibility(View.GONE);
                                replaceFragment(summaryFragment);
                            }
                        });
                    } else {
                        contentLayout.setVisibility(View.VISIBLE);
                        footerLayout.setVisibility(View.VISIBLE);
                        titleText.setVisibility(View.VISIBLE);
                        statusIcon.setVisibility(View.VISIBLE);

                        hideVisibleFragments(ApplyController.this);
                        hideLoading();
                        // The server names the fields still missing; an absent data object or
                        // update_field throws into the empty catch after the steps are already
                        // hidden.
                        JSONObject data = response.getJSONObject("data");
                        String update_field = data.getString("update_field");
                        // Values of two characters or fewer, such as "" or "[]", show no step;
                        // "tel" (three characters) reopens the phone step.
                        if (update_field.length() > 2) {
                            showFragmentForUpdateField(ApplyController.this, update_field);
                        }
                    }
                } catch (Exception ee) {

                }
            }

            @Override
            public void onFailure() {

            }

            @Override
            public void onStart() {

            }
        });

        request.execute();
    }

    /**
     * Logs one event with ACTION CLICK; any exception, such as null analytics after a failed
     * setup, is ignored.
     */
    static void logApplySuccess(ApplyController ctx) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("ACTION", "CLICK");
            ctx.mFirebaseAnalytics.logEvent("FLOWAPPLY_APPLY_SUCCESS", bundle);
        } catch (Exception e) {
        }
    }

    /**
     * Logs one event with ACTION VIEW, ignoring any exception the same way.
     */
    static void logFillInfoSuccess(ApplyController ctx) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("ACTION", "VIEW");
            ctx.mFirebaseAnalytics.logEvent("APL_FILL_INFOR_APPLY_SCUCCESS", bundle);
        } catch (Exception ee) {
        }
    }

    /**
     * Hides each of the five data entry steps that is attached and visible; the intro and summary
     * are left unchanged.
     */
    static void hideVisibleFragments(ApplyController ctx) {
        if (ctx.phoneFragment.isAdded() && ctx.phoneFragment.isVisible()) {
            ctx.hideFragment(ctx.phoneFragment);
        }
        if (ctx.jobHistoryFragment.isAdded() && ctx.jobHistoryFragment.isVisible()) {
            ctx.hideFragment(ctx.jobHistoryFragment);
        }
        if (ctx.educationFragment.isAdded() && ctx.educationFragment.isVisible()) {
            ctx.hideFragment(ctx.educationFragment);
        }
        if (ctx.jobRoleFragment.isAdded() && ctx.jobRoleFragment.isVisible()) {
            ctx.hideFragment(ctx.jobRoleFragment);
        }
        if (ctx.basicInfoFragment.isAdded() && ctx.basicInfoFragment.isVisible()) {
            ctx.hideFragment(ctx.basicInfoFragment);
        }
    }

    /**
     * Wraps one education entry in a one-element data array beside the candidate id, the same
     * shape as the job history payload. desiredPosition goes to specialization, degreeName to
     * hightlight and degreeCode to degree, and gpa is always 8.0. Returns null when a
     * JSONException occurs.
     */
    private String buildEducationJson(String desiredPosition, String schoolName, String degreeName,
                                      String dateStart, String dateEnd, int isCurrent,
                                      String degreeId, String degreeCode) {
        String json = null;
        JSONObject j = new JSONObject();
        JSONArray arr = new JSONArray();
        JSONObject e = new JSONObject();
        try {
            j.put("candidate_id", User.getLocalUser(this).getCandidate_id());
            e.put("degree", degreeCode);
            e.put("specialization", desiredPosition);
            e.put("school_name", schoolName);
            e.put("school_name", schoolName);
            e.put("hightlight", degreeName);
            e.put("date_start", dateStart);
            e.put("date_end", dateEnd);
            e.put("gpa", 8.0);
            e.put("is_current", isCurrent);
            e.put("degree_id", degreeId);
            arr.put(e);
            j.put("data", arr);
            json = j.toString();
        } catch (JSONException ex) {
            ErrorLogger.log(ex);
        }
        return json;
    }

    /**
     * Checks the job history fields in this order: title, company, start date, then, for a job
     * that is not current, the end date and the date order. The first failure shows one OK dialog
     * and returns false. Any exception, such as a date with no "-", returns false without a
     * dialog.
     */
    private boolean validateInputs() {
        try {
            if (TextUtils.isEmpty(profileEditor.getSummary())) {
                AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
                alt_bld.setTitle(getString(R.string.dlg_notice))
                        .setMessage(getString(R.string.error_no_position))
                        .setPositiveButton(getString(R.string.str_ok), new NoJobTitleDismissListener());
                alt_bld.show();
                return false;
            }

            if (TextUtils.isEmpty(profileEditor.getEmail())) {
                AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
                alt_bld.setTitle(getString(R.string.dlg_notice))
                        .setMessage(getString(R.string.error_no_company))
                        .setPositiveButton(getString(R.string.str_ok), new NoCompanyDismissListener());
                alt_bld.show();
                return false;
            }

            if (TextUtils.isEmpty(profileEditor.getDateOfBirth())) {
                AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
                alt_bld.setTitle(getString(R.string.dlg_notice))
                        .setMessage(getString(R.string.error_no_job_start_date))
                        .setPositiveButton(getString(R.string.str_ok), new NoStartDateDismissListener());
                alt_bld.show();
                return false;
            }

            // Only when is_current is 0 is an end date required and compared.
            if (profileEditor.getExperienceYears() == 0) {
                if (TextUtils.isEmpty(profileEditor.getGender())) {
                    AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
                    alt_bld.setTitle(getString(R.string.dlg_notice))
                            .setMessage(getString(R.string.error_no_job_end_date))
                            .setPositiveButton(getString(R.string.str_ok), new NoEndDateDismissListener());
                    alt_bld.show();
                    return false;
                } else {
                    // Dates are "year-month..." strings
                    String startDate = profileEditor.getDateOfBirth();
                    String endDate = profileEditor.getGender();
                    // Only year and month are compared. With equal years, end month 3 against
                    // start month 5 fails. A later end year passes whatever the months, and equal
                    // year and month pass.
                    int startYear = Integer.parseInt(startDate.split("-")[0]);
                    int endYear = Integer.parseInt(endDate.split("-")[0]);
                    int startMonth = Integer.parseInt(startDate.split("-")[1]);
                    int endMonth = Integer.parseInt(endDate.split("-")[1]);
                    if (endYear < startYear) {
                        AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
                        alt_bld.setTitle(getString(R.string.dlg_notice))
                                .setMessage("Ngày kết thúc phải lớn hơn ngày bắt đầu !")
                                .setPositiveButton(getString(R.string.str_ok), new EndYearDismissListener());
                        alt_bld.show();
                        return false;
                    }

                    if (endYear == startYear && endMonth < startMonth) {
                        AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
                        alt_bld.setTitle(getString(R.string.dlg_notice))
                                .setMessage("Ngày kết thúc phải lớn hơn ngày bắt đầu !")
                                .setPositiveButton(getString(R.string.str_ok), new EndMonthDismissListener());
                        alt_bld.show();
                        return false;
                    }
                }
            }

            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns from role search to the form. When the store's list index is 1 or 2, role search is
     * hidden and the job history step redraws the chosen roles. The keyboard is hidden last.
     */
    public final void resetToProfile() {
        contentLayout.setVisibility(View.VISIBLE);
        footerLayout.setVisibility(View.VISIBLE);

        if (profileEditor.getListIndex() == 1 || profileEditor.getListIndex() == 2) {
            hideFragment(jobRoleFragment);
            jobHistoryFragment.showSelectedRoles();
        }

        hideKeyboard(this);
    }

    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (requestCode == 9048) {
                String str = (data != null) ? data.getStringExtra("result") : "";
                profileEditor.setRemark(str);

                jobHistoryFragment.isVisible();
                jobHistoryFragment.restoreCompany();

            } else if (requestCode == 5235) {
                String str = (data != null) ? data.getStringExtra("result") : "";
                profileEditor.setHobbies(str);

                educationFragment.onHobbiesResult();
            } else if (requestCode == 5234) {
                String str = (data != null) ? data.getStringExtra("result") : "";
                profileEditor.setDesiredPosition(str);

                educationFragment.onDesiredPositionResult();
            } else {
                if (data != null) {
                    String idToken = data.getStringExtra("id_token");
                    if (!TextUtils.isEmpty(idToken))
                        phoneFragment.requestCode(idToken);
                }
            }
        } catch (Exception ex) {

        }
    }

    // Always adds into the main content container; the id argument is not used.
    public final void addFragment(int id, Fragment fragment) {
        // A fragment restored on re-creation is already added.
        if (fragment.isAdded()) return;
        try {
            FragmentTransaction st = getSupportFragmentManager().beginTransaction();
            // Each add is its own back-stack entry under the same name; when commit throws
            // IllegalStateException after state is saved, the add is retried with
            // commitAllowingStateLoss.
            st.add(R.id.mainContent, fragment);
            st.addToBackStack("my_fragment");
            st.commit();
        } catch (IllegalStateException ex) {
            FragmentTransaction st = getSupportFragmentManager().beginTransaction();
            st.add(R.id.mainContent, fragment);
            st.addToBackStack("my_fragment");
            st.commitAllowingStateLoss();
        }
    }

    /**
     * Hides the intro, the summary and each step the intent's field list asked for, with the same
     * substring tests as onCreate, so the flow can then show exactly one step.
     */
    public final void hideFragmentsForUpdate() {
        hideFragment(introFragment);
        if (updateField.contains("tel") || updateField.contains("tel_verified"))
            hideFragment(phoneFragment);
        if (updateField.contains("job_history")) {
            hideFragment(jobHistoryFragment);
            hideFragment(jobRoleFragment);
        }
        if (updateField.contains("education"))
            hideFragment(educationFragment);
        if (updateField.contains("date_of_birth") || updateField.contains("gender") || updateField.contains("name"))
            hideFragment(basicInfoFragment);
        hideFragment(summaryFragment);
    }

    // Falls back to a state-loss commit when the activity state is already saved.
    public final void replaceFragment(Fragment fragment) {
        // Only shows the fragment: the caller must hide whichever step was visible, since nothing
        // is removed or replaced.
        try {
            FragmentTransaction st = getSupportFragmentManager().beginTransaction();
            st.show(fragment);
            st.commit();
        } catch (IllegalStateException ex) {
            FragmentTransaction st = getSupportFragmentManager().beginTransaction();
            st.show(fragment);
            st.commitAllowingStateLoss();
        }
    }

    /**
     * Hides without removing, so the fragment stays attached with its state and can be shown again
     * by replaceFragment.
     */
    public final void hideFragment(Fragment fragment) {
        try {
            FragmentTransaction st = getSupportFragmentManager().beginTransaction();
            st.hide(fragment);
            st.commit();
        } catch (IllegalStateException ex) {
            FragmentTransaction st = getSupportFragmentManager().beginTransaction();
            st.hide(fragment);
            st.commitAllowingStateLoss();
        }
    }

    /**
     * ctx must be an Activity for the cast below; with no focused view there is no window token,
     * so nothing is hidden.
     */
    public final void hideKeyboard(Context ctx) {
        InputMethodManager inputManager = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);

        View v = ((Activity) ctx).getCurrentFocus();
        if (v == null)
            return;

        inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * Swaps the title and status icon for the loading bar; hideLoading reverses it.
     */
    public final void showLoading() {
        titleText.setVisibility(View.GONE);
        statusIcon.setVisibility(View.GONE);
        loadingBar.setVisibility(View.VISIBLE);
    }

    public final void hideLoading() {
        // The title and icon come back only when the summary is not visible, so they stay hidden
        // while it shows.
        if (!summaryFragment.isVisible()) {
            titleText.setVisibility(View.VISIBLE);
            statusIcon.setVisibility(View.VISIBLE);
        }
        loadingBar.setVisibility(View.GONE);
    }

    /**
     * Moves back one step: phone to intro; job history to phone or intro; education to job
     * history, phone or intro. The footer is shown on data steps and hidden on the intro. Nothing
     * happens when basic info, role search or the summary is the visible step.
     */
    public final void navigateBack() {
        if (phoneFragment.isVisible()) {
            hideFragment(phoneFragment);
            replaceFragment(introFragment);
            footerLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
        }

        if (jobHistoryFragment.isVisible()) {
            hideFragment(jobHistoryFragment);
            if (phoneFragment.isAdded()) {
                replaceFragment(phoneFragment);
                footerLayout.setVisibility(View.VISIBLE);
            } else {
                replaceFragment(introFragment);
                footerLayout.setVisibility(View.GONE);
            }
            contentLayout.setVisibility(View.VISIBLE);
        }


        if (educationFragment.isVisible()) {
            hideFragment(educationFragment);
            if (jobHistoryFragment.isAdded()) {
                replaceFragment(jobHistoryFragment);
                footerLayout.setVisibility(View.VISIBLE);
            } else if (phoneFragment.isAdded()) {
                replaceFragment(phoneFragment);
                footerLayout.setVisibility(View.VISIBLE);
            } else {
                replaceFragment(introFragment);
                footerLayout.setVisibility(View.GONE);
            }
            contentLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Leaves the intro for the first step that was added, in the order basic info, phone, job
     * history, else education, and shows the footer. Example: with only job_history requested,
     * basic info and phone were never added, so job history is shown.
     */
    public final void showFirstVisibleFragment() {
        try {
            hideFragment(introFragment);

            if (basicInfoFragment.isAdded()) {
                replaceFragment(basicInfoFragment);
            } else if (phoneFragment.isAdded()) {
                replaceFragment(phoneFragment);
            } else if (jobHistoryFragment.isAdded()) {
                replaceFragment(jobHistoryFragment);
            } else {
                educationFragment.isAdded();
                replaceFragment(educationFragment);
            }


            footerLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * Submits the visible data step, checked in the order basic info, phone, job history,
     * education; the phone branch first clears profileChanged.
     */
    public final void handleFragmentBack() {
        if (basicInfoFragment.isAdded() && basicInfoFragment.isVisible()) {
            basicInfoFragment.validateAndSubmit();
        } else if (phoneFragment.isAdded() && phoneFragment.isVisible()) {
            profileChanged = false;
            phoneFragment.submitPhone();
        } else if (jobHistoryFragment.isAdded() && jobHistoryFragment.isVisible()) {
            jobHistoryFragment.submit();
        } else if (educationFragment.isAdded() && educationFragment.isVisible()) {
            educationFragment.submit();
        }
    }

    /**
     * Marks every local sector as not selected, gives them all to the store as the role list, then
     * resets the search; without local sectors nothing happens.
     */
    public final void selectAllJobRoles() {
        if (sectorList == null)
            return;

        ArrayList<JobRoleObj> list = new ArrayList<JobRoleObj>();
        for (int i = 0; i < sectorList.getData().size(); i++) {
            sectorList.getData().get(i).setStatus(false);
            list.add(sectorList.getData().get(i));
        }

        profileEditor.setJobRoles(list);
        jobRoleFragment.resetSearch();
    }

    public final void reloadJobRoles() {
        jobRoleFragment.confirmRoles();
    }

    /**
     * A non-empty salary range is the search query. The search runs on a new background thread,
     * and its results are shown only if no later search has started. An empty value resets the
     * roles. Any exception, such as a null range, is swallowed.
     */
    public final void loadJobRoles() {
        try {
            // Incremented on the UI thread before the thread starts. Example: searches 1 and 2 are
            // both running, roleSearches is 2, so results from search 1 arriving last are dropped.
            final int search = ++roleSearches;
            if (!profileEditor.getSalaryRange().equals("")) {
                new Thread(new Runnable() {
                    public void run() {
                        final ArrayList<JobRoleObj> list = jobRoleFragment.searchRoles(profileEditor.getJobRoles(), profileEditor.getSalaryRange());
                        runOnUiThread(new Runnable() {
                            public void run() {
                                if (search == roleSearches) jobRoleFragment.showResults(list);
                            }
                        });
                    }
                }).start();
            } else {
                jobRoleFragment.resetRoles();
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Clears the loading state and sends the application; refreshAfterSave does the same and is
     * the one saveEducation calls.
     */
    public final void refreshProfile() {
        hideLoading();
        sendApplyRequest();
    }

    public final void refreshAfterSave() {
        hideLoading();
        sendApplyRequest();
    }

    /**
     * Advances past the phone step to job history, else education; when neither was requested it
     * sends the application instead.
     */
    public final void showNextFragment() {
        footerLayout.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.VISIBLE);
        titleText.setVisibility(View.VISIBLE);
        statusIcon.setVisibility(View.VISIBLE);
        if (jobHistoryFragment.isAdded()) {
            hideLoading();
            hideFragment(phoneFragment);
            replaceFragment(jobHistoryFragment);
        } else if (educationFragment.isAdded()) {
            hideLoading();
            hideFragment(phoneFragment);
            replaceFragment(educationFragment);
        } else {
            sendApplyRequest();
        }
    }

    /**
     * Posts ProfileRefreshRunnable to the UI thread, which opens education when added or otherwise
     * applies.
     */
    public final void postUiRefresh() {
        runOnUiThread(new ProfileRefreshRunnable(this));
    }

    /**
     * saveEducation requires a school (getMiddleName), a start date (getCity), an end
     * date (getDistrict) and a specialization unless the degree id from getStreet is "7".
     * getFirstName supplies "hightlight", getExperienceYears is_current, and getProvince the
     * degree code.
     */
    public final void saveEducation() {
        try {
            // Degree id "7" does not require a specialization
            if (!TextUtils.isEmpty(profileEditor.getMiddleName()) && !TextUtils.isEmpty(profileEditor.getCity()) && !TextUtils.isEmpty(profileEditor.getDistrict())
                    && (!TextUtils.isEmpty(profileEditor.getDesiredPosition()) || "7".equals(profileEditor.getStreet()))) {
                try {
                    showLoading();
                    // On success the profile is reloaded and its educations are saved to the local
                    // user before refreshAfterSave applies; either failure only clears the loading
                    // bar.
                    profileEditor.saveProfile(this, buildEducationJson(profileEditor.getDesiredPosition(), profileEditor.getMiddleName(), profileEditor.getFirstName(), profileEditor.getCity(), profileEditor.getDistrict(), profileEditor.getExperienceYears(), profileEditor.getStreet(), profileEditor.getProvince()), new CandidateProfile.ProfileCallback() {
                        @Override
                        public void onSuccess() {
                            profileEditor.loadProfileDetails(ApplyController.this, new CandidateProfile.ProfileCallback() {
                                @Override
                                public void onSuccess() {
                                    user.setEducation(profileEditor.getEducations());
                                    user.saveToLocal(ApplyController.this);
                                    refreshAfterSave();
                                }

                                @Override
                                public void onFailure() {
                                    hideLoading();
                                }
                            });
                        }

                        @Override
                        public void onFailure() {
                            hideLoading();
                        }
                    });
                } catch (Exception ex) {
                    ErrorLogger.log(ex);
                }
            } else {
                // A missing school gives the school message, then a missing specialization gives
                // its own; any other failure, such as a missing date, keeps the generic
                // error_no_job_position text.
                String message = getString(R.string.error_no_job_position);
                if (TextUtils.isEmpty(profileEditor.getMiddleName()))
                    message = "Vui lòng nhập tên trường học!";
                else if (TextUtils.isEmpty(profileEditor.getDesiredPosition()))
                    message = "Vui lòng nhập chuyên ngành!";
                AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
                alt_bld.setTitle(getString(R.string.dlg_notice))
                        .setMessage(message)
                        .setPositiveButton(getString(R.string.str_ok), new EducationDismissListener());
                alt_bld.show();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Marks the store inactive, sets its desired roles to their current value, hides role search
     * and shows the form again with the keyboard hidden.
     */
    public final void restoreProfile() {
        profileEditor.setActive(false);
        profileEditor.setDesiredRoles(profileEditor.getDesiredRoles());
        hideFragment(jobRoleFragment);
        contentLayout.setVisibility(View.VISIBLE);
        footerLayout.setVisibility(View.VISIBLE);

        hideKeyboard(this);
    }

    /**
     * System back closes the whole screen without a result instead of popping the back stack built
     * by addFragment.
     */
    @Override
    public final void onBackPressed() {
        finish();
    }

    /**
     * When the store's completion percent equals 1, the job history step runs its own check;
     * otherwise the fields are validated and submitted. A NullPointerException is swallowed,
     * leaving the screen as it was.
     */
    public final void onSaveClicked() {
        try {
            if (profileEditor.getCompletionPercent() == 1) {
                jobHistoryFragment.checkJobHistory(this);
                return;
            }
            if (validateInputs()) {
                submitJobHistory();
            }
        } catch (NullPointerException e) {
        }
    }
}

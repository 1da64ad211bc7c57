/*
 * Hosts the candidate profile editing screen: one activity holding twelve fragments for job
 * history, education, job roles and several text and detail panels, all stacked in profileRootView
 * and switched by hiding and showing. In onCreate every fragment is wired to this controller and
 * to one shared CandidateProfile, whose getters and setters double as the form fields that the
 * validators and JSON builders read. Education saves and deletes run as chained CandidateProfile
 * calls: send or delete, reload profile details, then copy the result into the locally saved User
 * and refresh the list fragment. Validation problems and server failures appear as AlertDialogs
 * whose OK buttons use the small dismiss listener classes. The launching intent's "Key" extra
 * picks the first screen.
 */
package vn.ca.hope.candidate.profile.controllers;

import app.profile.contracts.ProfileEditCallback;

import candidate.profile.CandidateProfile;

import app.profile.fragments.EducationListFragment;
import app.profile.fragments.EducationEditFragment;
import app.profile.fragments.DescriptionInputFragment;
import app.profile.fragments.SummaryInputFragment;
import app.profile.fragments.JobHistoryFragment;
import app.profile.fragments.ProfileFormFragment;
import app.profile.fragments.JobHistoryFragment2;
import app.profile.fragments.ProfileJobFragment;
import app.profile.fragments.ProfileDetailFragment;
import app.profile.fragments.JobRoleSearchFragment;
import app.profile.fragments.JobRoleEditFragment;
import app.profile.fragments.EducationEditFragment2;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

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
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.base.ApiRequest;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.objects.CandidateJobDetailObj;
import vn.ca.hope.candidate.objects.Education;
import vn.ca.hope.candidate.objects.JobCategory;
import vn.ca.hope.candidate.objects.JobHistory;
import vn.ca.hope.candidate.objects.JobRoleObj;
import vn.ca.hope.candidate.objects.ListDegree;
import vn.ca.hope.candidate.objects.ListSector;
import vn.ca.hope.candidate.objects.QTHocDetailObject;
import vn.ca.hope.candidate.objects.User;

public class ProfileEditController extends BaseActivity implements ProfileEditCallback {
    /**
     * The single model handed to every fragment; because its getters serve as form fields, one
     * getter can carry data for several forms, e.g. getNickname is the add form's start date and
     * also the lower bound in the detail validators. A new instance replaces it on every onCreate.
     */
    CandidateProfile profileData;
    /**
     * Set inside a try in onCreate, so it stays null if FirebaseAnalytics.getInstance throws; the
     * save methods log through it first, inside their own try blocks.
     */
    private FirebaseAnalytics analytics;
    /**
     * Locally saved user, read once in onCreate; the save and delete flows write reloaded lists
     * back into it and call saveToLocal.
     */
    User user;
    private JobRoleSearchFragment skillFragment;
    private JobRoleEditFragment jobRoleFragment;
    // Counts the role searches, so only the latest one's results are shown.
    private int roleSearches;
    /**
     * Sector list read from local storage in onCreate; its items are the role objects that
     * resetJobRoles and clearAllJobRoles unmark and hand to the model.
     */
    private ListSector sectorList;
    /**
     * Degree list read from local storage; copied into the model before either education form is
     * shown.
     */
    private ListDegree degreeList;
    /**
     * Points at this activity once onCreate runs; used as the Context for dialogs, requests and
     * local storage, including inside the anonymous callbacks and the two static send methods.
     */
    ProfileEditController activity;
    JobHistoryFragment2 jobHistoryFragment;
    ProfileJobFragment jobHistoryForm;
    private EducationListFragment educationFragment;
    private EducationEditFragment educationForm;
    JobHistoryFragment jobInfoForm;
    private EducationEditFragment2 degreeForm;
    private ProfileDetailFragment jobDescriptionFragment;
    private ProfileFormFragment certificateFragment;
    private SummaryInputFragment qthocFragment;
    private DescriptionInputFragment foreignLanguageFragment;
    /**
     * Analytics screen name chosen by the Key extra in onCreate; stays empty for Key values that
     * have no branch.
     */
    private String currentScreen = "";
    /**
     * Filled once from the user's saved job histories when onCreate opens the job-history list.
     */
    private ArrayList<JobHistory> jobHistories = new ArrayList<>();
    /**
     * Filled once from the user's saved educations when onCreate opens the education list.
     */
    private ArrayList<Education> educations = new ArrayList<>();

    /**
     * Sends an edit of an existing job history through submitItem, with SaveProfileListener
     * receiving the reply. The edit form's getters map as: getPhone the job-history id, getEmail
     * the company, getDateOfBirth and getGender the start and end dates, getExperienceYears
     * is_current, getSummary the title, getObjective the description and getDescription the
     * employer id. getSummary, getEmail, getDateOfBirth and getGender are the fields
     * validateJobHistoryEdit checks.
     */
    static void sendJobHistory(ProfileEditController controller) {
        CandidateProfile profile = controller.profileData;
        ProfileEditController activity = controller.activity;
        String jobHistoryId = profile.getPhone();
        String company = controller.profileData.getEmail();
        String dateStart = controller.profileData.getDateOfBirth();
        String dateEnd = controller.profileData.getGender();
        int isCurrent = controller.profileData.getExperienceYears();
        String jobTitle = controller.profileData.getSummary();
        String jobDescription = controller.profileData.getObjective();
        String employerId = controller.profileData.getDescription();
        // Payload shape: {candidate_id, candidate_job_history_id, data: [ {job fields} ]}, where
        // the one-element array carries the edited entry.
        JSONObject object = new JSONObject();
        JSONArray array = new JSONArray();
        JSONObject object1 = new JSONObject();
        String json;
        block:
        {

            try {
                // candidate_id is read fresh from the user saved on the device, not from
                // controller.user.
                object.put("candidate_id", User.getLocalUser(controller.activity).getCandidate_id());
                object.put("candidate_job_history_id", jobHistoryId);

                object1.put("job_company", company);
                object1.put("date_start", dateStart);
                object1.put("date_end", dateEnd);
                object1.put("is_current", isCurrent);
                object1.put("selected_employer_id", employerId);
                object1.put("job_title", jobTitle);
                object1.put("job_description", jobDescription);

                array.put(object1);
                object.put("data", array);
            } catch (JSONException e) {
                // On a JSONException json is set to null and the labeled break skips
                // serialization, so submitItem still runs, with a null payload.
                ErrorLogger.log(e);
                json = null;
                break block;
            }
            object.toString();
            json = object.toString();
        }
        profile.submitItem(activity, json, new SaveProfileListener(controller));
    }

    /**
     * Creates a job-history entry from the add form's getters: getTitle for the company,
     * getNickname for the start date and getAvatarUrl for the end date. These are the ones
     * validateJobHistoryAdd checks. No candidate_job_history_id is sent.
     */
    static void sendJobHistoryWithCheck(ProfileEditController controller) {
        // Progress is shown before either request starts; nothing in this method hides it again.
        controller.jobHistoryForm.showProgress();
        CandidateProfile profile = controller.profileData;
        // checkJobHistory is started first, with the completion percent as text and
        // NoJobHistoryListener for its outcome; the submission below starts once this call returns
        // and has its own JobHistorySaveCallback.
        profile.checkJobHistory(controller.activity, String.valueOf(profile.getCompletionPercent()), new NoJobHistoryListener(controller));
        CandidateProfile profile1 = controller.profileData;
        ProfileEditController activity = controller.activity;
        // The other four fields use the same getters as sendJobHistory: getExperienceYears,
        // getDescription, getSummary and getObjective.
        String company = profile1.getTitle();
        String dateStart = profile1.getNickname();
        String dateEnd = profile1.getAvatarUrl();
        int isCurrent = controller.profileData.getExperienceYears();
        String employerId = controller.profileData.getDescription();
        String jobTitle = controller.profileData.getSummary();
        String jobDescription = controller.profileData.getObjective();
        JSONObject object = new JSONObject();
        JSONArray array = new JSONArray();
        JSONObject object1 = new JSONObject();
        String json;
        block:
        {
            try {
                object.put("candidate_id", User.getLocalUser(controller.activity).getCandidate_id());

                object1.put("job_company", company);
                object1.put("date_start", dateStart);
                object1.put("date_end", dateEnd);
                object1.put("is_current", isCurrent);
                object1.put("selected_employer_id", employerId);
                object1.put("job_title", jobTitle);
                object1.put("job_description", jobDescription);

                array.put(object1);
                object.put("data", array);
            } catch (JSONException e) {
                // A JSONException leaves json null, and submitForm is still called with it.
                ErrorLogger.log(e);
                json = null;
                break block;
            }
            json = object.toString();
        }
        profile1.submitForm(activity, json, new JobHistorySaveCallback(controller));
    }


    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only RESULT_OK results are handled; any other result code leaves the model unchanged.
        if (resultCode == RESULT_OK) {
            // Any exception, such as a null intent on an OK result, is swallowed without a
            // message.
            try {
                // Each request code stores the returned "result" extra in one model field and
                // redraws it on whichever of two forms is visible: 5235 goes to setHobbies and the
                // school name, 5234 to setDesiredPosition and the degree or specialization, 9048
                // to setRemark and the company name.
                if (requestCode == 5235) {
                    profileData.setHobbies(intent.getStringExtra("result"));
                    // When educationForm is not visible the value is redrawn on degreeForm,
                    // whether or not that one is visible.
                    if (educationForm.isVisible()) {
                        educationForm.showSchoolName();
                    } else {
                        degreeForm.showSchoolName();
                    }
                } else if (requestCode == 5234) {
                    profileData.setDesiredPosition(intent.getStringExtra("result"));
                    if (educationForm.isVisible()) {
                        educationForm.showDegreeName();
                    } else {
                        degreeForm.refreshSpecialization();
                    }
                } else if (requestCode == 9048) {
                    profileData.setRemark(intent.getStringExtra("result"));
                    if (jobHistoryForm.isVisible()) {
                        jobHistoryForm.showCompanyName();
                    } else {
                        jobInfoForm.showCompanyName();
                    }
                }
            } catch (Exception e) {
            }
        }
    }


    @Override
    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_profile_edit);
        // Must be set before the next lines, because degreeList is loaded through this.activity.
        this.activity = this;
        HopeApplication hopeApplication = (HopeApplication) getApplication();
        this.user = User.getLocalUser(this);
        this.sectorList = ListSector.getLocalSector(this);
        this.degreeList = ListDegree.getLocalListDegree(this.activity);
        // On re-creation the fragments the manager restored are wired below instead of new ones.
        if (bundle != null) {
            for (Fragment restored : getSupportFragmentManager().getFragments()) {
                if (restored.getClass() == JobHistoryFragment2.class) this.jobHistoryFragment = (JobHistoryFragment2) restored;
                if (restored.getClass() == ProfileJobFragment.class) this.jobHistoryForm = (ProfileJobFragment) restored;
                if (restored.getClass() == EducationListFragment.class) this.educationFragment = (EducationListFragment) restored;
                if (restored.getClass() == EducationEditFragment.class) this.educationForm = (EducationEditFragment) restored;
                if (restored.getClass() == JobHistoryFragment.class) this.jobInfoForm = (JobHistoryFragment) restored;
                if (restored.getClass() == EducationEditFragment2.class) this.degreeForm = (EducationEditFragment2) restored;
                if (restored.getClass() == ProfileDetailFragment.class) this.jobDescriptionFragment = (ProfileDetailFragment) restored;
                if (restored.getClass() == ProfileFormFragment.class) this.certificateFragment = (ProfileFormFragment) restored;
                if (restored.getClass() == SummaryInputFragment.class) this.qthocFragment = (SummaryInputFragment) restored;
                if (restored.getClass() == DescriptionInputFragment.class) this.foreignLanguageFragment = (DescriptionInputFragment) restored;
                if (restored.getClass() == JobRoleSearchFragment.class) this.skillFragment = (JobRoleSearchFragment) restored;
                if (restored.getClass() == JobRoleEditFragment.class) this.jobRoleFragment = (JobRoleEditFragment) restored;
            }
        }
        // A fresh model on every creation; restored fragments are given this new instance, so
        // values held only in the previous model are not carried over.
        this.profileData = new CandidateProfile();
        // Every fragment follows the same pattern: reuse the restored instance or create one, then
        // give it this controller and the shared model. degreeForm takes the controller through
        // setCallback, the others through setController.
        JobHistoryFragment2 jobHistoryFragment2 = this.jobHistoryFragment != null ? this.jobHistoryFragment : new JobHistoryFragment2();
        this.jobHistoryFragment = jobHistoryFragment2;
        jobHistoryFragment2.setController(this);
        this.jobHistoryFragment.setPresenter(this.profileData);
        ProfileJobFragment jobFragment = this.jobHistoryForm != null ? this.jobHistoryForm : new ProfileJobFragment();
        this.jobHistoryForm = jobFragment;
        jobFragment.setController(this);
        this.jobHistoryForm.setModel(this.profileData);
        EducationListFragment educationListFragment = this.educationFragment != null ? this.educationFragment : new EducationListFragment();
        this.educationFragment = educationListFragment;
        educationListFragment.setController(this);
        this.educationFragment.setPresenter(this.profileData);
        EducationEditFragment editFragment = this.educationForm != null ? this.educationForm : new EducationEditFragment();
        this.educationForm = editFragment;
        editFragment.setController(this);
        this.educationForm.setPresenter(this.profileData);
        JobHistoryFragment historyFragment = this.jobInfoForm != null ? this.jobInfoForm : new JobHistoryFragment();
        this.jobInfoForm = historyFragment;
        historyFragment.setController(this);
        this.jobInfoForm.setPresenter(this.profileData);
        EducationEditFragment2 editFragment2 = this.degreeForm != null ? this.degreeForm : new EducationEditFragment2();
        this.degreeForm = editFragment2;
        editFragment2.setCallback(this);
        this.degreeForm.setPresenter(this.profileData);
        ProfileDetailFragment detailfragment = this.jobDescriptionFragment != null ? this.jobDescriptionFragment : new ProfileDetailFragment();
        this.jobDescriptionFragment = detailfragment;
        detailfragment.setController(this);
        this.jobDescriptionFragment.setModel(this.profileData);
        ProfileFormFragment formFragment = this.certificateFragment != null ? this.certificateFragment : new ProfileFormFragment();
        this.certificateFragment = formFragment;
        formFragment.setPresenter(this.profileData);
        this.certificateFragment.setController(this);
        SummaryInputFragment inputtext = this.qthocFragment != null ? this.qthocFragment : new SummaryInputFragment();
        this.qthocFragment = inputtext;
        inputtext.setController(this);
        this.qthocFragment.setPresenter(this.profileData);
        DescriptionInputFragment filltext = this.foreignLanguageFragment != null ? this.foreignLanguageFragment : new DescriptionInputFragment();
        this.foreignLanguageFragment = filltext;
        filltext.setController(this);
        this.foreignLanguageFragment.setPresenter(this.profileData);
        JobRoleSearchFragment choosesector = this.skillFragment != null ? this.skillFragment : new JobRoleSearchFragment();
        this.skillFragment = choosesector;
        choosesector.setModel(this.profileData);
        this.skillFragment.setController(this);
        JobRoleEditFragment editfragment = this.jobRoleFragment != null ? this.jobRoleFragment : new JobRoleEditFragment();
        this.jobRoleFragment = editfragment;
        editfragment.setModel(this.profileData);
        this.jobRoleFragment.setController(this);
        // Added in this order to profileRootView, each in its own transaction pushed on the back
        // stack; addFragment skips the ones already restored.
        addFragment(R.id.profileRootView, this.jobHistoryFragment);
        addFragment(R.id.profileRootView, this.jobHistoryForm);
        addFragment(R.id.profileRootView, this.educationFragment);
        addFragment(R.id.profileRootView, this.educationForm);
        addFragment(R.id.profileRootView, this.jobInfoForm);
        addFragment(R.id.profileRootView, this.degreeForm);
        addFragment(R.id.profileRootView, this.jobDescriptionFragment);
        addFragment(R.id.profileRootView, this.certificateFragment);
        addFragment(R.id.profileRootView, this.qthocFragment);
        addFragment(R.id.profileRootView, this.foreignLanguageFragment);
        addFragment(R.id.profileRootView, this.jobRoleFragment);
        addFragment(R.id.profileRootView, this.skillFragment);
        // The launching intent must carry extras; getInt on a null Bundle throws, and this part of
        // onCreate has no catch.
        BaseBundle extras = getIntent().getExtras();
        // All fragments start hidden; the branch below shows the first screen.
        hideAllFragments();
        // Key picks the first screen: 0 the job-history list, 2 the education list, 3 the
        // job-history list followed by the reset jobHistoryForm, 4 the education list followed by
        // the reset educationForm. Any other value, such as 1, leaves every fragment hidden and
        // currentScreen empty.
        int i = extras.getInt("Key");
        if (i != 0) {
            if (i != 2) {
                if (i != 3) {
                    if (i == 4) {
                        try {
                            hideAllFragments();
                            showFragment(this.educationFragment);
                            this.currentScreen = "Profile Study History";
                            this.educations.addAll(this.user.getEducation());
                            showEducationEditForm();
                        } catch (Exception e) {
                            ErrorLogger.log(e);
                        }
                    }
                } else {
                    try {
                        hideAllFragments();
                        showFragment(this.jobHistoryFragment);
                        this.currentScreen = "Profile Job History";
                        this.jobHistories.addAll(this.user.getJob_history());
                        this.user.getNo_job_history();
                        // For Key 3 the list is shown and then hidden again in the same pass, so
                        // the form is what appears; jobHistories still receives the saved entries.
                        hideAllFragments();
                        showFragment(this.jobHistoryForm);
                        this.jobHistoryForm.resetForm();
                    } catch (Exception e2) {
                        ErrorLogger.log(e2);
                    }
                }
            } else {
                try {
                    hideAllFragments();
                    showFragment(this.educationFragment);
                    this.currentScreen = "Profile Study History";
                    this.educations.addAll(this.user.getEducation());
                } catch (Exception e3) {
                    ErrorLogger.log(e3);
                }
            }
        } else {
            try {
                hideAllFragments();
                showFragment(this.jobHistoryFragment);
                this.currentScreen = "Profile Job History";
                this.jobHistories.addAll(this.user.getJob_history());
                this.user.getNo_job_history();
            } catch (Exception e4) {
                ErrorLogger.log(e4);
            }
        }
        // Analytics is optional here: a failure to get the instance is swallowed and the screen is
        // not reported.
        try {
            FirebaseAnalytics instance = FirebaseAnalytics.getInstance(this);
            this.analytics = instance;
            instance.setCurrentScreen(this, this.currentScreen, getClass().getSimpleName());
        } catch (Exception e5) {
        }
    }

    /**
     * Opens jobInfoForm on the model's current job and copies that job's start and end into
     * setNickname and setAvatarUrl, the fields validateJobHistoryAdd checks. Exceptions are
     * swallowed after the fragments have already been switched, so a null current job can leave
     * the form shown without the dates copied.
     */
    public final void restoreJobDates() {
        try {
            hideAllFragments();
            showFragment(this.jobInfoForm);
            this.jobInfoForm.bindJobHistory(this.profileData.getCurrentJob());
            CandidateProfile profile = this.profileData;
            profile.setNickname(profile.getCurrentJob().getDate_start());
            CandidateProfile profile1 = this.profileData;
            profile1.setAvatarUrl(profile1.getCurrentJob().getDate_end());
        } catch (Exception e) {
        }
    }

    /**
     * Order: degree list into the model, then degreeForm shown, then the current education bound;
     * any exception ends the sequence silently at that step.
     */
    public final void loadDegreeData() {
        try {
            this.profileData.setDegrees(this.degreeList.getData());
            hideAllFragments();
            showFragment(this.degreeForm);
            this.degreeForm.bindEducation(this.profileData.getCurrentEducation());
        } catch (Exception e) {
        }
    }

    /**
     * Builds the add payload {candidate_id, data: [ {degree, specialization, school_name,
     * hightlight, date_start, date_end, gpa, is_current, degree_id} ]}, with gpa always 8.0 rather
     * than taken from a form. Returns null on a JSONException, and saveEducationAdd passes that
     * null on to saveProfile.
     */
    private String buildNewEducationJson(String specialization, String schoolName, String highlight, String dateStart, String dateEnd, int isCurrent, String degreeId, String degree) {
        JSONObject json = new JSONObject();
        JSONArray data = new JSONArray();
        JSONObject item = new JSONObject();
        try {
            json.put("candidate_id", User.getLocalUser(this.activity).getCandidate_id());
            item.put("degree", degree);
            item.put("specialization", specialization);
            item.put("school_name", schoolName);
            item.put("school_name", schoolName);
            item.put("hightlight", highlight);
            item.put("date_start", dateStart);
            item.put("date_end", dateEnd);
            item.put("gpa", 8.0d);
            item.put("is_current", isCurrent);
            item.put("degree_id", degreeId);
            data.put(item);
            json.put("data", data);
        } catch (JSONException e) {
            ErrorLogger.log(e);
            return null;
        }
        return json.toString();
    }

    /**
     * Same item as buildNewEducationJson, with candidate_education_id added at the top level
     * beside candidate_id; also returns null on a JSONException.
     */
    private String buildEducationUpdateJson(String educationId, String specialization, String schoolName, String highlight, String dateStart, String dateEnd, int isCurrent, String degreeId, String degree) {
        JSONObject json = new JSONObject();
        JSONArray data = new JSONArray();
        JSONObject item = new JSONObject();
        try {
            json.put("candidate_id", User.getLocalUser(this.activity).getCandidate_id());
            json.put("candidate_education_id", educationId);
            item.put("degree", degree);
            item.put("specialization", specialization);
            item.put("school_name", schoolName);
            item.put("hightlight", highlight);
            item.put("date_start", dateStart);
            item.put("date_end", dateEnd);
            item.put("gpa", 8.0d);
            item.put("is_current", isCurrent);
            item.put("degree_id", degreeId);
            data.put(item);
            json.put("data", data);

        } catch (JSONException e) {
            ErrorLogger.log(e);
            return null;
        }
        json.toString();
        return json.toString();
    }

    /**
     * Checks the add form in order and stops at the first problem with a single dialog. The order
     * is job title (getSummary), company (getTitle) and start date. When is_current (getExperienceYears) is 0, an end date is
     * also required and must not precede the start. Returns false whenever a dialog is shown.
     */
    private boolean validateJobHistoryAdd() {
        try {
            if (TextUtils.isEmpty(this.profileData.getSummary())) {
                AlertDialog.Builder model = new AlertDialog.Builder(this.activity);
                model.setTitle(getString(R.string.app_name));
                model.setMessage(getString(R.string.err_no_job_title));
                model.setPositiveButton(this.activity.getString(R.string.label_ok), new DismissDialogListenerOne());
                model.show();
                return false;
            } else if (TextUtils.isEmpty(this.profileData.getTitle())) {
                AlertDialog.Builder model2 = new AlertDialog.Builder(this.activity);
                model2.setTitle(getString(R.string.app_name));
                model2.setMessage(getString(R.string.err_no_company));
                model2.setPositiveButton(this.activity.getString(R.string.label_ok), new DismissDialogListenerSeven());
                model2.show();
                return false;
            } else if (TextUtils.isEmpty(this.profileData.getNickname())) {
                AlertDialog.Builder model3 = new AlertDialog.Builder(this.activity);
                model3.setTitle(getString(R.string.app_name));
                model3.setMessage(getString(R.string.err_no_start_date));
                model3.setPositiveButton(this.activity.getString(R.string.label_ok), new DismissDialogListenerEight());
                model3.show();
                return false;
            } else if (this.profileData.getExperienceYears() == 0) {
                if (TextUtils.isEmpty(this.profileData.getAvatarUrl())) {
                    AlertDialog.Builder model4 = new AlertDialog.Builder(this.activity);
                    model4.setTitle(getString(R.string.app_name));
                    model4.setMessage(getString(R.string.err_no_end_date));
                    model4.setPositiveButton(this.activity.getString(R.string.label_ok), new DismissDialogListenerNine());
                    model4.show();
                    return false;
                } else {
                    String dateStart = this.profileData.getNickname();
                    String dateEnd = this.profileData.getAvatarUrl();
                    // Dates are compared as "year-month" by splitting on "-": start "2019-05" and
                    // end "2019-03" have equal years and 3 < 5, so the second dialog below
                    // appears, while "2019-05" to "2019-05" passes. Anything after the month is
                    // ignored.
                    int startYear = Integer.parseInt(dateStart.split("-")[0]);
                    int endYear = Integer.parseInt(dateEnd.split("-")[0]);
                    int startMonth = Integer.parseInt(dateStart.split("-")[1]);
                    int endMonth = Integer.parseInt(dateEnd.split("-")[1]);
                    if (endYear < startYear) {
                        AlertDialog.Builder model5 = new AlertDialog.Builder(this.activity);
                        model5.setTitle(getString(R.string.app_name));
                        model5.setMessage("Ngày kết thúc phải lớn hơn ngày bắt đầu !");
                        model5.setPositiveButton(this.activity.getString(R.string.label_ok), new DismissDialogListenerTen());
                        model5.show();
                        return false;
                    } else if (endYear == startYear && endMonth < startMonth) {
                        AlertDialog.Builder model6 = new AlertDialog.Builder(this.activity);
                        model6.setTitle(getString(R.string.app_name));
                        model6.setMessage("Ngày kết thúc phải lớn hơn ngày bắt đầu !");
                        model6.setPositiveButton(this.activity.getString(R.string.label_ok), new DismissDialogListenerEleven());
                        model6.show();
                        return false;
                    }
                }
            }
            return true;
        } catch (NullPointerException e) {
            return false;
        }
    }

    /**
     * Same order of checks as validateJobHistoryAdd, read from the edit form's getters: getSummary
     * the title, getEmail the company, getDateOfBirth the start and getGender the end, the fields
     * sendJobHistory sends. Unlike the add check, any exception, including a malformed date,
     * returns false with no dialog.
     */
    private boolean validateJobHistoryEdit() {
        try {
            if (TextUtils.isEmpty(this.profileData.getSummary())) {
                AlertDialog.Builder model = new AlertDialog.Builder(this.activity);
                model.setTitle(getString(R.string.app_name));
                model.setMessage(getString(R.string.err_no_job_title));
                model.setPositiveButton(this.activity.getString(R.string.label_ok), new DismissDialogListenerThirteen());
                model.show();
                return false;
            } else if (TextUtils.isEmpty(this.profileData.getEmail())) {
                AlertDialog.Builder model2 = new AlertDialog.Builder(this.activity);
                model2.setTitle(getString(R.string.app_name));
                model2.setMessage(getString(R.string.err_no_company));
                model2.setPositiveButton(this.activity.getString(R.string.label_ok), new DismissDialogListenerFourteen());
                model2.show();
                return false;
            } else if (TextUtils.isEmpty(this.profileData.getDateOfBirth())) {
                AlertDialog.Builder model3 = new AlertDialog.Builder(this.activity);
                model3.setTitle(getString(R.string.app_name));
                model3.setMessage(getString(R.string.err_no_start_date));
                model3.setPositiveButton(this.activity.getString(R.string.label_ok), new DismissDialogListenerFifteen());
                model3.show();
                return false;
            } else if (this.profileData.getExperienceYears() == 0) {
                if (TextUtils.isEmpty(this.profileData.getGender())) {
                    AlertDialog.Builder model4 = new AlertDialog.Builder(this.activity);
                    model4.setTitle(getString(R.string.app_name));
                    model4.setMessage(getString(R.string.err_no_end_date));
                    model4.setPositiveButton(this.activity.getString(R.string.label_ok), new DismissDialogListenerSixteen());
                    model4.show();
                    return false;
                } else {
                    String dateStart = this.profileData.getDateOfBirth();
                    String dateEnd = this.profileData.getGender();
                    int startYear = Integer.parseInt(dateStart.split("-")[0]);
                    int endYear = Integer.parseInt(dateEnd.split("-")[0]);
                    int startMonth = Integer.parseInt(dateStart.split("-")[1]);
                    int endMonth = Integer.parseInt(dateEnd.split("-")[1]);
                    if (endYear < startYear) {
                        AlertDialog.Builder model5 = new AlertDialog.Builder(this.activity);
                        model5.setTitle(getString(R.string.app_name));
                        model5.setMessage("Ngày kết thúc phải lớn hơn ngày bắt đầu !");
                        model5.setPositiveButton(this.activity.getString(R.string.label_ok), new DismissDialogListenerSeventeen());
                        model5.show();
                        return false;
                    } else if (endYear == startYear && endMonth < startMonth) {
                        AlertDialog.Builder model6 = new AlertDialog.Builder(this.activity);
                        model6.setTitle(getString(R.string.app_name));
                        model6.setMessage("Ngày kết thúc phải lớn hơn ngày bắt đầu !");
                        model6.setPositiveButton(this.activity.getString(R.string.label_ok), new DismissDialogListenerEighteen());
                        model6.show();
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
     * Updates the current education entry. School name (getMiddleName), start (getCity), end
     * (getDistrict) and specialization (getLevel) are required; otherwise a dialog is shown and
     * nothing is sent. In the payload, getFirstName is the highlight, getCountry the degree id and
     * getPostcode the degree.
     */
    public final void saveEducationEdit() {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("action", "CLICK");
            bundle.putString("category", "PROFILE");
            // The event is logged before validation, so incomplete attempts are counted too.
            this.analytics.logEvent("Profile_StudyHistory_Edit", bundle);
            // Example: with school, start and end filled but getLevel empty, the incomplete dialog
            // is shown and no request starts.
            if (!TextUtils.isEmpty(this.profileData.getMiddleName()) && !TextUtils.isEmpty(this.profileData.getCity()) && !TextUtils.isEmpty(this.profileData.getDistrict()) && !TextUtils.isEmpty(this.profileData.getLevel())) {
                this.degreeForm.showProgress();
                // Two chained calls: sendItem, then loadProfileDetails. The user's education list
                // is taken from the model, saved locally and the list shown only when both
                // succeed. The form's progress is cleared on every outcome.
                this.profileData.sendItem(this.activity, buildEducationUpdateJson(this.profileData.getCurrentEducation().getCandidate_education_id(), this.profileData.getLevel(), this.profileData.getMiddleName(), this.profileData.getFirstName(), this.profileData.getCity(), this.profileData.getDistrict(), this.profileData.getExperienceYears(), this.profileData.getCountry(), this.profileData.getPostcode()), new CandidateProfile.ProfileCallback() {
                    @Override
                    public final void onSuccess() {
                        profileData.loadProfileDetails(activity, new CandidateProfile.ProfileCallback() {
                            @Override
                            public final void onSuccess() {
                                user.setEducation(profileData.getEducations());
                                user.saveToLocal(activity);
                                hideAllFragments();
                                degreeForm.hideProgress();
                                showFragment(educationFragment);
                                educationFragment.onResume();
                            }

                            @Override
                            public final void onFailure() {
                                degreeForm.hideProgress();
                                AlertDialog.Builder model = new AlertDialog.Builder(activity);
                                model.setTitle(getString(R.string.app_name));
                                model.setMessage(getString(R.string.err_server_error));
                                model.setPositiveButton(activity.getString(R.string.dialog_ok), new DismissEducationEditRetryListener());
                                model.show();
                            }
                        });
                    }

                    @Override
                    public final void onFailure() {
                        degreeForm.hideProgress();
                        AlertDialog.Builder model = new AlertDialog.Builder(activity);
                        model.setTitle(getString(R.string.app_name));
                        model.setMessage(getString(R.string.err_server_error));
                        model.setPositiveButton(activity.getString(R.string.dialog_ok), new DismissEducationEditFailedListener());
                        model.show();
                    }
                });
            } else {
                AlertDialog.Builder model = new AlertDialog.Builder(this.activity);
                model.setTitle(getString(R.string.app_name));
                model.setMessage(getString(R.string.err_education_incomplete));
                model.setPositiveButton(this.activity.getString(R.string.dialog_ok), new DismissDialogListenerNineteen());
                model.show();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Copies the cached degree list into the model, then shows educationForm alone and calls
     * resetForm on it; onCreate uses this for Key 4.
     */
    public final void showEducationEditForm() {
        this.profileData.setDegrees(this.degreeList.getData());
        hideAllFragments();
        showFragment(this.educationForm);
        this.educationForm.resetForm();
    }

    /**
     * Logs the add event, runs validateJobHistoryAdd and, only when it passes, executes an
     * ApiRequest whose JobCategoryCallback2 holds this controller, the categories and the field
     * name. Only NullPointerException is caught here, so other exceptions from the validator
     * propagate.
     */
    public final void saveJobHistoryAdd(ArrayList<JobCategory> jobCategories, String fieldName) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("action", "CLICK");
            bundle.putString("category", "PROFILE");
            this.analytics.logEvent("Profile_JobHistory_Add", bundle);
            if (validateJobHistoryAdd()) {
                new ApiRequest(this, new vn.ca.hope.candidate.profile.controllers.JobCategoryCallback2(this, jobCategories, fieldName)).execute();
            }
        } catch (NullPointerException e) {
        }
    }

    /**
     * Sends the completion percent through checkJobHistory before leaving. On success the model's
     * job histories and that percent, stored as no_job_history, go into the saved user and the
     * activity finishes with RESULT_OK and refresh=true. On failure it finishes without calling
     * setResult and then shows a toast with the activity as Context.
     */
    public final void saveJobHistoryAndExit() {
        String.valueOf(this.profileData.getCompletionPercent());
        this.profileData.checkJobHistory(this.activity, String.valueOf(this.profileData.getCompletionPercent()), new CandidateProfile.ProfileCallback() {
            @Override
            public final void onSuccess() {
                user.setJob_history(profileData.getJobHistories());
                user.setNo_job_history(String.valueOf(profileData.getCompletionPercent()));
                user.saveToLocal(activity);
                Intent intent = new Intent();
                intent.putExtra("refresh", true);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public final void onFailure() {
                finish();
                Toast.makeText(activity, getString(R.string.error_try_again), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Acts only for list index 1 or 2: every sector's status is set to false, all of them become
     * the model's job roles, and jobRoleFragment is hidden. Any other index returns with
     * jobRoleFragment left as it was.
     */
    public final void resetJobRoles() {
        try {
            int i = 0;
            if (this.profileData.getListIndex() == 1) {
                ArrayList<JobRoleObj> jobRoleObjs = new ArrayList<>();
                while (i < this.sectorList.getData().size()) {
                    // setStatus changes the objects held inside sectorList itself, so the cached
                    // list is unmarked too, not only the copy handed to the model.
                    this.sectorList.getData().get(i).setStatus(false);
                    jobRoleObjs.add(this.sectorList.getData().get(i));
                    i++;
                }
                this.profileData.setJobRoles(jobRoleObjs);
            } else if (this.profileData.getListIndex() == 2) {
                ArrayList<JobRoleObj> jobRoleObjs2 = new ArrayList<>();
                while (i < this.sectorList.getData().size()) {
                    this.sectorList.getData().get(i).setStatus(false);
                    jobRoleObjs2.add(this.sectorList.getData().get(i));
                    i++;
                }
                this.profileData.setJobRoles(jobRoleObjs2);
            } else {
                return;
            }
            hideFragment(this.jobRoleFragment);
        } catch (Exception e) {
        }
    }

    /**
     * Delete, then loadProfileDetails. The local education list is rewritten and the list refreshed only
     * when both succeed. Each failure shows its own dialog.
     */
    public final void deleteEducation() {
        try {
            // getWard's value is what deleteItem receives; an exception while starting the request
            // is swallowed with no dialog.
            this.profileData.deleteItem(this.activity, this.profileData.getWard(), new CandidateProfile.ProfileCallback() {
                @Override
                public final void onSuccess() {
                    profileData.loadProfileDetails(activity, new CandidateProfile.ProfileCallback() {
                        @Override
                        public final void onSuccess() {
                            user.setEducation(profileData.getEducations());
                            user.saveToLocal(activity);
                            educationFragment.onResume();
                        }

                        @Override
                        public final void onFailure() {
                            AlertDialog.Builder model = new AlertDialog.Builder(activity);
                            model.setTitle(getString(R.string.app_name));
                            model.setMessage(getString(R.string.err_server_error));
                            model.setPositiveButton(activity.getString(R.string.label_ok), new DismissEducationDeleteRetryListener());
                            model.show();
                        }
                    });
                }

                @Override
                public final void onFailure() {
                    AlertDialog.Builder model = new AlertDialog.Builder(activity);
                    model.setTitle(getString(R.string.app_name));
                    model.setMessage(getString(R.string.err_server_error));
                    model.setPositiveButton(activity.getString(R.string.label_ok), new DismissEducationDeleteFailedListener());
                    model.show();
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Three chained calls: delete, loadProfileDetails, then loadJobHistory. Only after the last one
     * succeeds are the local job histories rewritten and the list refreshed. A failure in that
     * last step shows nothing.
     */
    public final void deleteJobHistory() {
        try {
            // The removal goes through updateItem with getAddress's value; an exception while
            // starting it is swallowed with no dialog.
            this.profileData.updateItem(this.activity, this.profileData.getAddress(), new CandidateProfile.ProfileCallback() {
                @Override
                public final void onSuccess() {
                    profileData.loadProfileDetails(activity, new CandidateProfile.ProfileCallback() {
                        @Override
                        public final void onSuccess() {
                            profileData.loadJobHistory(activity, new CandidateProfile.ProfileCallback() {
                                @Override
                                public final void onSuccess() {
                                    user.setJob_history(profileData.getJobHistories());
                                    user.saveToLocal(activity);
                                    jobHistoryFragment.onResume();
                                }

                                @Override
                                public final void onFailure() {
                                }
                            });
                        }

                        @Override
                        public final void onFailure() {
                            AlertDialog.Builder model = new AlertDialog.Builder(activity);
                            model.setTitle(getString(R.string.app_name));
                            model.setMessage(getString(R.string.err_server_error));
                            model.setPositiveButton(activity.getString(R.string.label_ok), new DismissJobHistoryDeleteFailedListener());
                            model.show();
                        }
                    });
                }

                @Override
                public final void onFailure() {
                    AlertDialog.Builder model = new AlertDialog.Builder(activity);
                    model.setTitle(getString(R.string.app_name));
                    model.setMessage(getString(R.string.err_server_error));
                    model.setPositiveButton(activity.getString(R.string.label_ok), new DismissJobHistoryDeleteErrorListener());
                    model.show();
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Clears the model's active flag and hides jobRoleFragment; desired roles are set back to
     * their own current value, and the job role list is left unchanged.
     */
    public final void resetJobStatus() {
        this.profileData.setActive(false);
        this.profileData.setDesiredRoles(this.profileData.getDesiredRoles());
        hideFragment(this.jobRoleFragment);
    }

    /**
     * Shows a hint dialog whose text is getSummary and whose only button calls checkStatus for
     * "education". Both outcomes dismiss the dialog and hide the list's next button, so the server
     * result makes no visible difference here. Exceptions while building the dialog are swallowed.
     */
    public final void confirmDeleteEducation() {
        try {
            AlertDialog.Builder model = new AlertDialog.Builder(this.activity);
            model.setTitle(getResources().getString(R.string.profile_hint_title));
            model.setMessage(this.profileData.getSummary());
            model.setPositiveButton(this.activity.getString(R.string.dialog_ok), new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int which) {
                    profileData.checkStatus(activity, "education", new CandidateProfile.ProfileCallback() {
                        @Override
                        public final void onSuccess() {
                            dialog.dismiss();
                            educationFragment.hideNextButton();
                        }

                        @Override
                        public final void onFailure() {
                            dialog.dismiss();
                            educationFragment.hideNextButton();
                        }
                    });
                }
            });
            model.setIcon(getResources().getDrawable(R.drawable.ic_profile_hint));
            model.show();
        } catch (Exception e) {
        }
    }

    /**
     * Logs the info click before starting ProfileHoctapInfoController.
     */
    public final void openEducationInfo() {
        Bundle bundle = new Bundle();
        bundle.putString("action", "CLICK");
        bundle.putString("category", "PROFILE");
        this.analytics.logEvent("Profile_StudyHistory_Info", bundle);
        startActivity(new Intent(this.activity, ProfileHoctapInfoController.class));
    }

    /**
     * Shows jobRoleFragment on top of whatever is visible, without hiding the others, and calls
     * its onResume directly.
     */
    public final void showJobRoles() {
        showFragment(this.jobRoleFragment);
        this.jobRoleFragment.onResume();
    }

    /**
     * Same two steps as showJobRoles.
     */
    public final void showJobRolesAgain() {
        showFragment(this.jobRoleFragment);
        this.jobRoleFragment.onResume();
    }

    /**
     * Same flow as confirmDeleteEducation, with getJobHint as the text, "job_history" as the
     * checkStatus key, and the list's sort button hidden on either outcome.
     */
    public final void confirmDeleteJobHistory() {
        try {
            AlertDialog.Builder model = new AlertDialog.Builder(this.activity);
            model.setTitle(getResources().getString(R.string.profile_hint_title));
            model.setMessage(this.profileData.getJobHint());
            model.setPositiveButton(this.activity.getString(R.string.dialog_ok), new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int which) {
                    profileData.checkStatus(activity, "job_history", new CandidateProfile.ProfileCallback() {
                        @Override
                        public final void onSuccess() {
                            dialog.dismiss();
                            jobHistoryFragment.hideSortButton();
                        }

                        @Override
                        public final void onFailure() {
                            dialog.dismiss();
                            jobHistoryFragment.hideSortButton();
                        }
                    });
                }
            });
            model.setIcon(getResources().getDrawable(R.drawable.ic_profile_hint));
            model.show();
        } catch (Exception e) {
        }
    }

    public final void openExperienceInfo() {
        startActivity(new Intent(this.activity, ProfileKinhnghiemInfoController.class));
    }

    /**
     * Like resetJobRoles but for any list index: every sector is unmarked and handed to the model,
     * and jobRoleFragment stays visible and returns to showSearch.
     */
    public final void clearAllJobRoles() {
        ArrayList<JobRoleObj> jobRoleObjs = new ArrayList<>();
        for (int i = 0; i < this.sectorList.getData().size(); i++) {
            this.sectorList.getData().get(i).setStatus(false);
            jobRoleObjs.add(this.sectorList.getData().get(i));
        }
        this.profileData.setJobRoles(jobRoleObjs);
        this.jobRoleFragment.showSearch();
    }

    public final void resetJobRoleList() {
        this.jobRoleFragment.saveJobRoles();
    }

    /**
     * A non-empty salary-range value is used as the filter text. Filtering runs on a new background
     * thread, and addCustomJobRole only if no later search has started. An empty value shows every
     * role, and a null value throws and is swallowed.
     */
    public final void searchJobRoles() {
        try {
            // The counter is bumped before the empty check, so clearing the text also discards any
            // filter still running. Example: searches 3 and 4 start; when 3 finishes, roleSearches
            // is 4, so its result is dropped. The comparison itself runs on the UI thread through
            // runOnUiThread.
            final int search = ++this.roleSearches;
            if (!this.profileData.getSalaryRange().equals("")) {
                new Thread(new Runnable() {
                    @Override
                    public final void run() {
                        // The worker calls getSalaryRange again, so it filters with the value
                        // current when the thread runs, which may differ from the one checked
                        // above.
                        final ArrayList<JobRoleObj> jobRoleObjs = jobRoleFragment.filterJobRoles(profileData.getJobRoles(), profileData.getSalaryRange());
                        runOnUiThread(new Runnable() {
                            @Override
                            public final void run() {
                                if (search == roleSearches) jobRoleFragment.addCustomJobRole(jobRoleObjs);
                            }
                        });
                    }
                }).start();
            } else {
                this.jobRoleFragment.showAllJobRoles();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Starts loadEducation and, on success, shows the next button when getEducationStatus is "1"
     * and hides it otherwise. The list is filled from the user's saved educations right after the
     * call returns; those lines sit outside the try, so they run even when starting the request
     * throws.
     */
    public final void loadEducationList() {
        try {
            this.profileData.loadEducation(this.activity, new CandidateProfile.ProfileCallback() {
                @Override
                public final void onSuccess() {
                    if (profileData.getEducationStatus().equals("1")) {
                        educationFragment.showNextButton();
                    } else {
                        educationFragment.hideNextButton();
                    }
                }

                @Override
                public final void onFailure() {
                }
            });
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        this.profileData.setEducations(this.user.getEducation());
        this.educationFragment.loadEducations();
        this.educationFragment.hideEmptyLayout();
        this.educationFragment.hideAddButton();
        this.educationFragment.hideAddButton();
    }

    /**
     * Starts loadEducation and toggles the sort button on getJobStatus "1" in its success
     * callback. The model then takes the user's saved job histories and no_job_history and the
     * list redraws; here those steps are inside the try, so an exception while starting the
     * request skips them.
     */
    public final void loadJobHistoryList() {
        try {
            this.profileData.loadEducation(this.activity, new CandidateProfile.ProfileCallback() {
                @Override
                public final void onSuccess() {
                    if (profileData.getJobStatus().equals("1")) {
                        jobHistoryFragment.showSortButton();
                    } else {
                        jobHistoryFragment.hideSortButton();
                    }
                }

                @Override
                public final void onFailure() {
                }
            });
            this.profileData.setJobHistories(this.user.getJob_history());
            this.profileData.setNote(this.user.getNo_job_history());
            this.jobHistoryFragment.refreshJobs();
            this.jobHistoryFragment.hideTipLayout();
            this.jobHistoryFragment.showAddButton();
            this.jobHistoryFragment.hideActionButton();
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * commit throws IllegalStateException once the activity state has been saved; the retry with
     * commitAllowingStateLoss still shows the fragment, but the change can be lost if the activity
     * is later restored from that saved state.
     */
    public final void showFragment(Fragment fragment) {
        try {
            FragmentTransaction kiHoc = getSupportFragmentManager().beginTransaction();
            kiHoc.show(fragment);
            kiHoc.commit();
        } catch (IllegalStateException e) {
            FragmentTransaction mTa = getSupportFragmentManager().beginTransaction();
            mTa.show(fragment);
            mTa.commitAllowingStateLoss();
        }
    }

    public final void addFragment(int i, Fragment fragment) {
        // A fragment restored on re-creation is already added.
        if (fragment.isAdded()) return;
        // Each add is pushed on the back stack under "my_fragment", with the same
        // IllegalStateException fallback as showFragment.
        try {
            FragmentTransaction kiHoc = getSupportFragmentManager().beginTransaction();
            kiHoc.add(R.id.profileRootView, fragment);
            kiHoc.addToBackStack("my_fragment");
            kiHoc.commit();
        } catch (IllegalStateException e) {
            FragmentTransaction mTa = getSupportFragmentManager().beginTransaction();
            mTa.add(R.id.profileRootView, fragment);
            mTa.addToBackStack("my_fragment");
            mTa.commitAllowingStateLoss();
        }
    }

    // Compares "year-month" strings; true when the second is not earlier than the first.
    public final boolean isDateAfter(String firstDate, String secondDate) {
        // Example: first "2019-05", second "2019-03": num2 and num4 are both 2019 and 3 < 5, so
        // false; second "2020-01" gives 2020 > 2019, so true. Equal months return true, parts
        // after the month are ignored, and a string with no "-" throws
        // ArrayIndexOutOfBoundsException.
        int num1 = Integer.parseInt(firstDate.split("-")[1]);
        int num2 = Integer.parseInt(firstDate.split("-")[0]);
        int num3 = Integer.parseInt(secondDate.split("-")[1]);
        int num4 = Integer.parseInt(secondDate.split("-")[0]);
        return num4 > num2 || (num4 == num2 && num3 >= num1);
    }

    /**
     * Hides each of the twelve fragments added in onCreate, one transaction apiece; callers
     * usually follow it with a single showFragment.
     */
    public final void hideAllFragments() {
        hideFragment(this.jobHistoryFragment);
        hideFragment(this.jobHistoryForm);
        hideFragment(this.educationFragment);
        hideFragment(this.educationForm);
        hideFragment(this.jobInfoForm);
        hideFragment(this.degreeForm);
        hideFragment(this.jobDescriptionFragment);
        hideFragment(this.certificateFragment);
        hideFragment(this.qthocFragment);
        hideFragment(this.foreignLanguageFragment);
        hideFragment(this.jobRoleFragment);
        hideFragment(this.skillFragment);
    }

    /**
     * Same commit fallback as showFragment, applied to hiding.
     */
    public final void hideFragment(Fragment fragment) {
        try {
            FragmentTransaction kiHoc = getSupportFragmentManager().beginTransaction();
            kiHoc.hide(fragment);
            kiHoc.commit();
        } catch (IllegalStateException e) {
            FragmentTransaction mTa = getSupportFragmentManager().beginTransaction();
            mTa.hide(fragment);
            mTa.commitAllowingStateLoss();
        }
    }

    /**
     * Hiding uses the focused view's window token; with no focused view the method returns without
     * calling the input manager.
     */
    public final void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) this.activity.getSystemService(INPUT_METHOD_SERVICE);
        View currentFocus = this.activity.getCurrentFocus();
        if (currentFocus == null) {
            return;
        }
        inputManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
    }

    /**
     * Empties the model's desired roles, then goes from jobInfoForm back to the job-history list.
     */
    public final void cancelJobHistoryAdd() {
        this.profileData.setDesiredRoles(new ArrayList<>());
        hideFragment(this.jobInfoForm);
        showFragment(this.jobHistoryFragment);
    }

    /**
     * Index 1 returns to jobHistoryForm's role display and 2 to jobInfoForm's selected roles; any
     * other index leaves jobRoleFragment showing.
     */
    public final void backFromJobRoles() {
        if (this.profileData.getListIndex() == 1) {
            hideFragment(this.jobRoleFragment);
            this.jobHistoryForm.showJobRoles();
        } else if (this.profileData.getListIndex() == 2) {
            hideFragment(this.jobRoleFragment);
            this.jobInfoForm.showSelectedRoles();
        }
    }

    /**
     * Shows jobHistoryForm alone after resetForm, the same steps onCreate takes for Key 3.
     */
    public final void showJobHistoryEdit() {
        hideAllFragments();
        showFragment(this.jobHistoryForm);
        this.jobHistoryForm.resetForm();
    }

    public final void showEducationList() {
        hideFragment(this.educationForm);
        showFragment(this.educationFragment);
    }

    /**
     * Same as cancelJobHistoryAdd but leaves jobHistoryForm instead of jobInfoForm.
     */
    public final void cancelJobHistoryEdit() {
        this.profileData.setDesiredRoles(new ArrayList<>());
        hideFragment(this.jobHistoryForm);
        showFragment(this.jobHistoryFragment);
    }

    public final void cancelEducationEdit() {
        hideFragment(this.degreeForm);
        showFragment(this.educationFragment);
    }

    /**
     * The panel is hidden first and the soft keyboard closed after it; the next three methods do
     * the same for their panels.
     */
    public final void hideJobDescription() {
        hideFragment(this.jobDescriptionFragment);
        hideKeyboard();
    }

    public final void hideSkillsFragment() {
        hideFragment(this.certificateFragment);
        hideKeyboard();
    }

    public final void hideQTHocFragment() {
        hideFragment(this.qthocFragment);
        hideKeyboard();
    }

    public final void hideForeignLanguageFragment() {
        hideFragment(this.foreignLanguageFragment);
        hideKeyboard();
    }

    @Override
    public final void onBackPressed() {
        // Two independent chains run on each press. The first closes the role picker through
        // resetJobRoles, one of two detail panels, or returns either job-history form to the list;
        // the second closes one of two text panels or returns either education form to the list.
        // super.onBackPressed is never called, so Back never pops the back stack that addFragment
        // fills.
        if (jobRoleFragment.isVisible()) {
            resetJobRoles();
        } else if (jobDescriptionFragment.isVisible()) {
            hideFragment(jobDescriptionFragment);
        } else if (certificateFragment.isVisible()) {
            hideFragment(certificateFragment);
        } else if (jobHistoryForm.isVisible() || jobInfoForm.isVisible()) {
            hideAllFragments();
            showFragment(jobHistoryFragment);
        }
        // Checked after the first chain, so a press made while the job-history list is the visible
        // screen finishes the activity.
        if (jobHistoryFragment.isVisible()) {
            finish();
        }
        // Runs even if the first chain already acted, so one press can, for example, hide both
        // jobDescriptionFragment and qthocFragment.
        if (qthocFragment.isVisible()) {
            hideFragment(qthocFragment);
        } else if (foreignLanguageFragment.isVisible()) {
            hideFragment(foreignLanguageFragment);
        } else if (educationForm.isVisible() || degreeForm.isVisible()) {
            hideAllFragments();
            showFragment(educationFragment);
        }
        if (educationFragment.isVisible()) {
            finish();
        }
    }

    /**
     * Mode 1: an empty getFirstName shows the fill-in dialog, otherwise qthocFragment and the
     * keyboard are hidden. Mode 2 only shows the dialog for empty text and closes nothing when
     * text is present. A null getFirstName throws and is swallowed with no dialog.
     */
    public final void validateQTHoc(int i) {
        try {
            if (i == 1) {
                if (this.profileData.getFirstName().equals("")) {
                    AlertDialog.Builder model1 = new AlertDialog.Builder(this.activity);
                    model1.setTitle(getString(R.string.app_name));
                    model1.setMessage(getString(R.string.fill_in_all_fields));
                    model1.setPositiveButton(this.activity.getString(R.string.dialog_ok), new DismissDialogListenerThree());
                    model1.show();
                } else {
                    new QTHocDetailObject().setText(this.profileData.getFirstName());
                    hideFragment(this.qthocFragment);
                    hideKeyboard();
                }
            }
            if (i == 2 && this.profileData.getFirstName().equals("")) {
                AlertDialog.Builder model2 = new AlertDialog.Builder(this.activity);
                model2.setTitle(getString(R.string.app_name));
                model2.setMessage(getString(R.string.fill_in_all_fields));
                model2.setPositiveButton(this.activity.getString(R.string.dialog_ok), new DismissDialogListenerFour());
                model2.show();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Modes 1 and 2 behave alike: an empty getFirstName shows the fill-in dialog, otherwise
     * foreignLanguageFragment and the keyboard are hidden. Both read getFirstName, the same field
     * validateQTHoc checks.
     */
    public final void validateForeignLanguage(int i) {
        try {
            if (i == 1) {
                if (this.profileData.getFirstName().equals("")) {
                    AlertDialog.Builder model = new AlertDialog.Builder(this.activity);
                    model.setTitle(getString(R.string.app_name));
                    model.setMessage(getString(R.string.fill_in_all_fields));
                    model.setPositiveButton(this.activity.getString(R.string.dialog_ok), new DismissDialogListenerFive());
                    model.show();
                } else {
                    new QTHocDetailObject().setText(this.profileData.getFirstName());
                    hideFragment(this.foreignLanguageFragment);
                    hideKeyboard();
                }
            }
            if (i == 2) {
                if (this.profileData.getFirstName().equals("")) {
                    AlertDialog.Builder model2 = new AlertDialog.Builder(this.activity);
                    model2.setTitle(getString(R.string.app_name));
                    model2.setMessage(getString(R.string.fill_in_all_fields));
                    model2.setPositiveButton(this.activity.getString(R.string.dialog_ok), new DismissDialogListenerSix());
                    model2.show();
                    return;
                }
                new QTHocDetailObject().setText(this.profileData.getFirstName());
                hideFragment(this.foreignLanguageFragment);
                hideKeyboard();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Rules in order: title (getDesiredSalary) and description (getLanguageLevel) non-empty;
     * detail start getWorkPlace not before getNickname and getAvatarUrl not before detail end
     * getIndustry; then start not after end. Example: range "2018-01" to "2020-12" with detail
     * "2019-03" to "2019-06" passes and hides jobDescriptionFragment, while detail start "2017-12"
     * fails the second check. Modes 1 and 2 run identical checks with different dismiss listeners;
     * malformed dates throw and are swallowed with no dialog.
     */
    public final void validateJobDetail(int i) {
        try {
            if (i == 1) {
                if (this.profileData.getDesiredSalary().equals("") || this.profileData.getLanguageLevel().equals("")) {
                    AlertDialog.Builder model = new AlertDialog.Builder(this.activity);
                    model.setTitle(getString(R.string.app_name));
                    model.setMessage(getString(R.string.fill_in_all_fields));
                    model.setPositiveButton(this.activity.getString(R.string.dialog_ok), new DismissDialogListenerTwenty());
                    model.show();
                } else if (!isDateAfter(this.profileData.getNickname(), this.profileData.getWorkPlace()) || !isDateAfter(this.profileData.getIndustry(), this.profileData.getAvatarUrl())) {
                    AlertDialog.Builder model2 = new AlertDialog.Builder(this.activity);
                    model2.setTitle(getString(R.string.app_name));
                    model2.setMessage(getString(R.string.err_detail_dates));
                    model2.setPositiveButton(this.activity.getString(R.string.dialog_ok), new DismissDialogListenerTwentyTwo());
                    model2.show();
                } else if (isDateAfter(this.profileData.getWorkPlace(), this.profileData.getIndustry())) {
                    hideFragment(this.jobDescriptionFragment);
                    CandidateJobDetailObj candidateJobDetailObj = new CandidateJobDetailObj();
                    candidateJobDetailObj.setJob_description(this.profileData.getLanguageLevel());
                    candidateJobDetailObj.setJob_title(this.profileData.getDesiredSalary());
                    candidateJobDetailObj.setDate_start(this.profileData.getWorkPlace());
                    candidateJobDetailObj.setDate_end(this.profileData.getIndustry());
                    hideKeyboard();
                } else {
                    AlertDialog.Builder model3 = new AlertDialog.Builder(this.activity);
                    model3.setTitle(getString(R.string.app_name));
                    model3.setMessage(getString(R.string.err_detail_dates));
                    model3.setPositiveButton(this.activity.getString(R.string.dialog_ok), new DismissDialogListenerTwentyOne());
                    model3.show();
                }
            }
            if (i == 2) {
                if (this.profileData.getDesiredSalary().equals("") || this.profileData.getLanguageLevel().equals("")) {
                    AlertDialog.Builder model4 = new AlertDialog.Builder(this.activity);
                    model4.setTitle(getString(R.string.app_name));
                    model4.setMessage(getString(R.string.fill_in_all_fields));
                    model4.setPositiveButton(this.activity.getString(R.string.dialog_ok), new DismissDialogListenerTwentyThree());
                    model4.show();
                } else if (!isDateAfter(this.profileData.getNickname(), this.profileData.getWorkPlace()) || !isDateAfter(this.profileData.getIndustry(), this.profileData.getAvatarUrl())) {
                    AlertDialog.Builder model6 = new AlertDialog.Builder(this.activity);
                    model6.setTitle(getString(R.string.app_name));
                    model6.setMessage(getString(R.string.err_detail_dates));
                    model6.setPositiveButton(this.activity.getString(R.string.dialog_ok), new DismissDialogListenerTwentyFive());
                    model6.show();
                } else if (isDateAfter(this.profileData.getWorkPlace(), this.profileData.getIndustry())) {
                    hideFragment(this.jobDescriptionFragment);
                    CandidateJobDetailObj candidateJobDetailObj = new CandidateJobDetailObj();
                    candidateJobDetailObj.setJob_description(this.profileData.getLanguageLevel());
                    candidateJobDetailObj.setJob_title(this.profileData.getDesiredSalary());
                    candidateJobDetailObj.setDate_start(this.profileData.getWorkPlace());
                    candidateJobDetailObj.setDate_end(this.profileData.getIndustry());
                    hideKeyboard();
                } else {
                    AlertDialog.Builder model5 = new AlertDialog.Builder(this.activity);
                    model5.setTitle(getString(R.string.app_name));
                    model5.setMessage(getString(R.string.err_detail_dates));
                    model5.setPositiveButton(this.activity.getString(R.string.dialog_ok), new DismissDialogListenerTwentyFour());
                    model5.show();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Same rules and fields as validateJobDetail; a pass hides certificateFragment instead of
     * jobDescriptionFragment.
     */
    public final void validateProjectDetail(int i) {
        try {
            if (i == 1) {
                if (this.profileData.getDesiredSalary().equals("") || this.profileData.getLanguageLevel().equals("")) {
                    AlertDialog.Builder model = new AlertDialog.Builder(this.activity);
                    model.setTitle(getString(R.string.app_name));
                    model.setMessage(getString(R.string.fill_in_all_fields));
                    model.setPositiveButton(this.activity.getString(R.string.dialog_ok), new DismissDialogListenerTwentySix());
                    model.show();
                } else if (!isDateAfter(this.profileData.getNickname(), this.profileData.getWorkPlace()) || !isDateAfter(this.profileData.getIndustry(), this.profileData.getAvatarUrl())) {
                    AlertDialog.Builder model2 = new AlertDialog.Builder(this.activity);
                    model2.setTitle(getString(R.string.app_name));
                    model2.setMessage(getString(R.string.err_detail_dates));
                    model2.setPositiveButton(this.activity.getString(R.string.dialog_ok), new DismissDialogListenerTwentyEight());
                    model2.show();
                } else if (isDateAfter(this.profileData.getWorkPlace(), this.profileData.getIndustry())) {
                    CandidateJobDetailObj candidateJobDetailObj = new CandidateJobDetailObj();
                    candidateJobDetailObj.setJob_description(this.profileData.getLanguageLevel());
                    candidateJobDetailObj.setJob_title(this.profileData.getDesiredSalary());
                    candidateJobDetailObj.setDate_start(this.profileData.getWorkPlace());
                    candidateJobDetailObj.setDate_end(this.profileData.getIndustry());
                    hideFragment(this.certificateFragment);
                    hideKeyboard();
                } else {
                    AlertDialog.Builder model3 = new AlertDialog.Builder(this.activity);
                    model3.setTitle(getString(R.string.app_name));
                    model3.setMessage(getString(R.string.err_detail_dates));
                    model3.setPositiveButton(this.activity.getString(R.string.dialog_ok), new DismissDialogListenerTwentySeven());
                    model3.show();
                }
            }
            if (i == 2) {
                if (this.profileData.getDesiredSalary().equals("") || this.profileData.getLanguageLevel().equals("")) {
                    AlertDialog.Builder model4 = new AlertDialog.Builder(this.activity);
                    model4.setTitle(getString(R.string.app_name));
                    model4.setMessage(getString(R.string.fill_in_all_fields));
                    model4.setPositiveButton(this.activity.getString(R.string.dialog_ok), new DismissDialogListenerTwentyNine());
                    model4.show();
                } else if (!isDateAfter(this.profileData.getNickname(), this.profileData.getWorkPlace()) || !isDateAfter(this.profileData.getIndustry(), this.profileData.getAvatarUrl())) {
                    AlertDialog.Builder model6 = new AlertDialog.Builder(this.activity);
                    model6.setTitle(getString(R.string.app_name));
                    model6.setMessage(getString(R.string.err_detail_dates));
                    model6.setPositiveButton(this.activity.getString(R.string.dialog_ok), new DismissDialogListenerTwo());
                    model6.show();
                } else if (isDateAfter(this.profileData.getWorkPlace(), this.profileData.getIndustry())) {
                    CandidateJobDetailObj candidateJobDetailObj = new CandidateJobDetailObj();
                    candidateJobDetailObj.setJob_description(this.profileData.getLanguageLevel());
                    candidateJobDetailObj.setJob_title(this.profileData.getDesiredSalary());
                    candidateJobDetailObj.setDate_start(this.profileData.getWorkPlace());
                    candidateJobDetailObj.setDate_end(this.profileData.getIndustry());
                    hideFragment(this.certificateFragment);
                    hideKeyboard();
                } else {
                    AlertDialog.Builder model5 = new AlertDialog.Builder(this.activity);
                    model5.setTitle(getString(R.string.app_name));
                    model5.setMessage(getString(R.string.err_detail_dates));
                    model5.setPositiveButton(this.activity.getString(R.string.dialog_ok), new DismissDialogListenerThirty());
                    model5.show();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Logs the edit event, runs validateJobHistoryEdit and, when it passes, executes an ApiRequest
     * whose JobCategoryCallback holds this controller, the categories and the field name.
     */
    public final void saveJobHistoryEdit(ArrayList<JobCategory> jobCategories, String fieldName) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("action", "CLICK");
            bundle.putString("category", "PROFILE");
            this.analytics.logEvent("Profile_JobHistory_Edit", bundle);

            if (validateJobHistoryEdit()) {
                new ApiRequest(this, new vn.ca.hope.candidate.profile.controllers.JobCategoryCallback(this, jobCategories, fieldName)).execute();
            }
        } catch (NullPointerException ignored) {
        }
    }

    /**
     * Specialization (getDesiredPosition) may be empty only when getStreet (the degree id) is "7". School name, start and
     * end are always required. The save button is hidden during the request and shown again on
     * every outcome, including an exception while sending.
     */
    public final void saveEducationAdd() {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("action", "CLICK");
            bundle.putString("category", "PROFILE");
            this.analytics.logEvent("Profile_StudyHistory_Add", bundle);
            // Example: with school, start and end filled and getDesiredPosition empty, the save
            // goes ahead when getStreet is "7" and the incomplete dialog appears for any other id;
            // "7".equals also handles a null getStreet without throwing.
            if (!TextUtils.isEmpty(this.profileData.getMiddleName()) && !TextUtils.isEmpty(this.profileData.getCity()) && !TextUtils.isEmpty(this.profileData.getDistrict()) && (!TextUtils.isEmpty(this.profileData.getDesiredPosition()) || "7".equals(this.profileData.getStreet()))) {
                try {
                    this.educationForm.hideSaveButton();
                    // Argument mapping: getDesiredPosition is the specialization, getMiddleName the
                    // school name and getFirstName the highlight. getCity and getDistrict are the
                    // dates, getExperienceYears is is_current, getStreet the degree id and
                    // getProvince the degree name.
                    this.profileData.saveProfile(this.activity, buildNewEducationJson(this.profileData.getDesiredPosition(), this.profileData.getMiddleName(), this.profileData.getFirstName(), this.profileData.getCity(), this.profileData.getDistrict(), this.profileData.getExperienceYears(), this.profileData.getStreet(), this.profileData.getProvince()), new CandidateProfile.ProfileCallback() {
                        @Override
                        public final void onSuccess() {
                            profileData.loadProfileDetails(activity, new CandidateProfile.ProfileCallback() {
                                @Override
                                public final void onSuccess() {
                                    user.setEducation(profileData.getEducations());
                                    user.saveToLocal(activity);
                                    hideAllFragments();
                                    showFragment(educationFragment);
                                    educationForm.showSaveButton();
                                    educationFragment.onResume();
                                }

                                @Override
                                public final void onFailure() {
                                    educationForm.showSaveButton();
                                    AlertDialog.Builder model = new AlertDialog.Builder(activity);
                                    model.setTitle(getString(R.string.app_name));
                                    model.setMessage(getString(R.string.err_server_error));
                                    model.setPositiveButton(activity.getString(R.string.dialog_ok), new DismissEducationAddRetryListener());
                                    model.show();
                                }
                            });
                        }

                        @Override
                        public final void onFailure() {
                            educationForm.showSaveButton();
                            AlertDialog.Builder model = new AlertDialog.Builder(activity);
                            model.setTitle(getString(R.string.app_name));
                            model.setMessage(getString(R.string.err_server_error));
                            model.setPositiveButton(activity.getString(R.string.dialog_ok), new DismissEducationAddFailedListener());
                            model.show();
                        }
                    });
                } catch (Exception e) {
                    educationForm.showSaveButton();
                    ErrorLogger.log(e);
                }
            } else {
                AlertDialog.Builder model = new AlertDialog.Builder(this.activity);
                model.setTitle(getString(R.string.app_name));
                model.setMessage(getString(R.string.err_education_incomplete));
                model.setPositiveButton(this.activity.getString(R.string.dialog_ok), new DismissDialogListenerTwelve());
                model.show();
            }
        } catch (Exception ignored) {
        }
    }
}

/*
 * Renders a candidate's profile home screen from a ProfileDataSource and turns taps on its
 * sections into HomeActionHolder calls. onCreateView inflates the layout, looks up the views,
 * installs layout managers and click listeners, and builds the suggested-skill chips. Each public
 * bind method then reads dataHolder and switches one section between its content layout and its
 * empty placeholder. setDataHolder and setActionHandler must run before any bind method, click or
 * onResume, because those read both fields without null checks. onResume stamps an update time and
 * asks the handler to reload. showIntroOverlay runs a one-time dimmed intro whose seen flag lives
 * in the "Home_Intro" preferences.
 */
package app.profile.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import display.DeviceDisplay;
import app.profile.adapters.EducationAdapter2;
import app.profile.adapters.FileAdapter;
import app.profile.adapters.HobbyAdapter;
import app.profile.adapters.JobCategoryAdapter;
import app.profile.adapters.JobHistoryAdapter;
import app.profile.adapters.JobLanguageAdapter;
import app.profile.adapters.PlaceAdapter3;
import app.profile.adapters.SoftSkillAdapter2;
import app.profile.contract.HomeActionHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import app.profile.contract.ProfileDataSource;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.base.ViewUtils;
import vn.ca.hope.candidate.home.HomeActivity;
import de.hdodenhof.circleimageview.CircleImageView;
import vn.ca.hope.candidate.objects.CandidateFile;
import vn.ca.hope.candidate.objects.CandidateHobby;
import vn.ca.hope.candidate.objects.CandidateSoftSkill;
import vn.ca.hope.candidate.objects.Education;
import vn.ca.hope.candidate.objects.GroupSuggestSkill;
import vn.ca.hope.candidate.objects.JobCategory;
import vn.ca.hope.candidate.objects.JobHistory;
import vn.ca.hope.candidate.objects.JobLanguage;
import vn.ca.hope.candidate.objects.SuggestSkill;
import vn.ca.hope.candidate.objects.SuggestSkillObj;
import vn.ca.hope.candidate.objects.User;
import vn.ca.hope.candidate.objects.UserPlaceObj;
import vn.ca.hope.candidate.profile.activities.ListSkillActivity;
import vn.ca.hope.candidate.ui.MyTextView;
import vn.ca.hope.candidate.ui.ProgressCustom;

public class HomeFragment extends Fragment implements View.OnClickListener {

    /**
     * Sections that showIntroOverlay dims with a foreground drawable and whose children it
     * disables while the intro runs. viewThirdOverlay is only dimmed, never disabled.
     */
    private LinearLayout layoutFirstSectionOverlay2;
    private LinearLayout layoutSecondSectionOverlay2;
    private View viewThirdOverlay;
    /**
     * Hidden while the intro runs and shown again by the close button. Tapping it calls exportCv
     * through onClick.
     */
    private LinearLayout layoutIntroOverlay2;
    /**
     * Close button for the intro. It is hidden in onCreateView and shown only while the intro
     * overlay is active.
     */
    private ImageView imageIntroClose2;
    /**
     * Scroll target: the intro smooth-scrolls the main NestedScrollView to this view's bottom
     * edge.
     */
    private LinearLayout layoutScrollAnchor;
    /**
     * Set up in onCreateView from the library singleton. bindProfile loads the avatar through the
     * host BaseActivity's imageLoader instead.
     */
    public ImageLoader imageLoader;
    /**
     * Built in onCreateView with memory caching off, disk caching on, RGB_565 bitmaps and
     * in-sample scaling.
     */
    public DisplayImageOptions imageOptions;
    private ConstraintLayout layoutSuggestSkills;
    private NestedScrollView scrollMain2;
    /**
     * Read once when the fragment object is created. bindSuggestSkills uses it as the width budget
     * of one chip row, so the budget is the full screen width, not the width of the chip
     * container.
     */
    private int screenWidth = DeviceDisplay.getInstance().getScreenWidth();

    /**
     * Looked up in onCreateView. The languages, hobbies and user places lists get horizontal
     * layout managers there. The others get a new manager each time their bind method fills them.
     */
    private RecyclerView recyclerJobHistory, recyclerEducation, recyclerUserPlaces, recyclerJobCategories,
            recyclerLanguages, recyclerSoftSkills, recyclerHobbies, recyclerCandidateFiles;


    /**
     * Content containers for each section. The view a field holds is decided by the id used in
     * onCreateView, not by its name: for example, layoutCity holds R.id.layout_jobType and is
     * driven by getJobTitle in bindProfile.
     */
    private LinearLayout layoutAddress,
            layoutHeadline,
            layoutCity,
            layoutBadgeRow,
            layoutJobHistoryContent,
            layoutEducationContent,
            layoutYearsExp,
            layoutJobCategories,
            layoutSalary,
            layoutSkills,
            layoutUserPlaces,
            layoutLanguages,
            layoutSummary,
            layoutSoftSkills,
            layoutHobbies,
            layoutObjective,
            layoutHobbiesEmpty;

    /**
     * Placeholders shown instead of the matching content container when its data is empty.
     * layoutYearsEmpty, layoutSummaryEmpty and layoutSkillsEmpty hold R.id.layout_experience,
     * R.id.layout_info and R.id.layout_currentAddress, and onClick routes them by those ids.
     */
    private LinearLayout layoutHeadlineEmpty,
            layoutEducationEmpty,
            layoutYearsEmpty,
            layoutSummaryEmpty,
            layoutAddressEmpty,
            layoutJobCategoriesEmpty,
            layoutSalaryEmpty,
            layoutSkillsEmpty,
            layoutUserPlacesEmpty,
            layoutLanguagesEmpty,
            layoutSummaryHidden,
            layoutObjectiveEmpty,
            layoutSoftSkillsEmpty,
            layoutJobHistoryEmpty,
            layoutFilesEmpty,
            layoutFilesContent;

    /**
     * Completion banner. It is made visible at the end of onCreateView and hidden by bindProgress
     * at exactly 100 percent or by the close icon.
     */
    private LinearLayout layoutProgressBanner2;
    private RelativeLayout layoutPermissionTip2;
    private Button buttonRetry2;
    private ImageView iconEditProfile, iconCloseProgress;

    /**
     * textLanguageCount and textLanguageLevel are looked up with the same id. So bindProfile and
     * bindLanguageLevel write to one view, and the text of whichever runs later is what remains.
     */
    private TextView textCurrentTitle,
            textSubtitle,
            textLanguageLevel,
            textStatusMessage,
            textHeadline,
            textYears,
            textCity,
            textAddress,
            textSalary,
            textSkills,
            textJobLevel,
            textSummary,
            textLanguageCount,
            textObjectiveBody,
            textProgressPercent,
            textPhone,
            textLocation,
            textPhoneBadge,
            textEmailBadge,
            textVideoName,
            textEditAvatar;


    /**
     * In bindVerificationBadges, badgePhoneVerified pairs with textEmailBadge and
     * badgeEmailVerified pairs with textPhoneBadge.
     */
    private ImageView iconJobLevel, badgePhoneVerified, badgeEmailVerified;
    private CircleImageView avatarImage;
    private ProgressCustom progressProfile;

    /**
     * Reassigned from dataHolder each time the matching bind method shows a non-empty section.
     * softSkills is instead rebuilt as a filtered subset.
     */
    private ArrayList<JobCategory> jobCategories;
    private ArrayList<CandidateSoftSkill> softSkills;
    private ArrayList<UserPlaceObj> userPlaces;
    private ArrayList<JobLanguage> languages;

    private ImageView iconEditAvatar, iconLanguageEdit;

    private LinearLayout layoutLanguageEdit, layoutEditAvatar;

    /**
     * Replaced on every bindJobCategories call that has a non-empty list.
     */
    private JobCategoryAdapter jobCategoryAdapter;

    /**
     * Rebuilt by bindSoftSkills over the filtered skills only.
     */
    private SoftSkillAdapter2 softSkillAdapter;

    /**
     * Source of every value the bind methods show. It is set through setDataHolder before any bind
     * runs.
     */
    private ProfileDataSource dataHolder;
    /**
     * Receives the edit requests from onClick, and is passed to the category, place and language
     * adapters.
     */
    private HomeActionHolder actionHandler;
    private RelativeLayout layoutVideoCv2, layoutVideoCvEmpty2;

    /**
     * Builds "gender, N years, job" from three optional parts joined with ", ". For example, with
     * the male label, getStatus 3 and getIntroduction "A, B, C", it sets "<male label>, 3
     * <txt_years>, B". With no gender and getStatus 0, it sets just "B".
     */
    public void bindSubtitle() {
        try {
            int years = this.dataHolder.getStatus();


            String job = "";
            if (dataHolder.getIntroduction() != null) {
                job = this.dataHolder.getIntroduction();

                try {
                    ArrayList<String> aList = new ArrayList<>();

                    // split treats ", " as a regex and needs the space, so "A,B" stays one token
                    // and is used whole. With two or more tokens the second-to-last one is taken,
                    // so "X, Y" gives "X".
                    String delims = ", ";
                    String[] tokens = job.split(delims);
                    if (tokens.length > 1) {
                        job = tokens[tokens.length - 2];
                    }
                } catch (Exception ignored) {
                    job = "";
                }
            }

            String gender = this.getGenderLabel();
            String subtitle = "";
            if (!TextUtils.isEmpty(gender)) {
                subtitle += gender + ", ";
            }

            // Zero or negative years are left out.
            if (years > 0) {
                subtitle += years + " " + getString(R.string.txt_years) + ", ";
            }
            if (!TextUtils.isEmpty(job)) {
                subtitle += job;
            }
            // Removes the separator left when the last present part was gender or years, so "<male
            // label>, " becomes "<male label>".
            if (subtitle.endsWith(", ")) {
                subtitle = subtitle.substring(0, subtitle.length() - 2);
            }

            textSubtitle.setText(subtitle);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public void onClick(View v) {
        // If the host is not a HomeActivity, the cast failure is only logged and the dispatch
        // below still runs.
        try {
            HomeActivity mainActivity = (HomeActivity) getActivity();
        } catch (Exception e) {
            ErrorLogger.log(e);
        }

        if (v.getId() == R.id.btnAddSkill) {
            // Launched through the host activity, so its result for request code 2105 arrives in
            // the activity's onActivityResult rather than this fragment's.
            Intent intentToSearchSkill = new Intent(getContext(), ListSkillActivity.class);

            getActivity().startActivityForResult(intentToSearchSkill, 2105);
        } else if (v.getId() == R.id.textProfileName || v.getId() == R.id.textSubtitle) {
            actionHandler.openNameEdit();
        } else if (v.getId() == R.id.profile_soft_skills_title || v.getId() == R.id.layout_softSkills || v.getId() == R.id.layout_softSkillsEmpty) {
            actionHandler.openSoftSkillEdit();
        } else if (v.getId() == R.id.layout_education || v.getId() == R.id.layout_educationEmpty) {
            actionHandler.openProfileEdit(2);
        } else if (v.getId() == R.id.layout_badgeRow || v.getId() == R.id.layout_languageEmpty) {
            actionHandler.openLanguageEdit();
        } else if (v.getId() == R.id.layout_jobType || v.getId() == R.id.layout_currrentAddressEmpty) {
            actionHandler.openJobType();
        } else if (v.getId() == R.id.layout_hobbies || v.getId() == R.id.layout_hobbiesEmpty) {
            actionHandler.openHobbyEdit();
        } else if (v.getId() == R.id.textLanguageLevel) {
            actionHandler.openLanguageEdit();
        } else if (v.getId() == R.id.iconEditProfile) {
            actionHandler.openNameEdit();
        } else if (v.getId() == R.id.layout_introOverlay2) {
            actionHandler.exportCv();
        } else if (v.getId() == R.id.buttonRetry || v.getId() == R.id.textPhone || v.getId() == R.id.textLocation) {
            actionHandler.onProfileItemClicked();
        } else if (v.getId() == R.id.icon_close_progressbar) {
            // Hides the banner locally only. The next bindProgress call with a percentage other
            // than 100 shows it again.
            layoutProgressBanner2.setVisibility(View.GONE);
        } else if (v.getId() == R.id.layout_permisisonTip || v.getId() == R.id.layout_jobHistory
                || v.getId() == R.id.layout_jobHistoryEmpty) {
            actionHandler.openProfileEdit(0);
        } else if (v.getId() == R.id.textEmailBadge || v.getId() == R.id.badgePhoneVerified
                || v.getId() == R.id.layout_summary || v.getId() == R.id.layout_summaryHidden
                || v.getId() == R.id.textSummary || v.getId() == R.id.profile_email_title) {
            actionHandler.openEmailEdit();
        } else if (v.getId() == R.id.layout_objective || v.getId() == R.id.layout_objectiveEmpty) {
            actionHandler.openJobPositionEdit();
        } else if (v.getId() == R.id.layout_skills || v.getId() == R.id.layout_currentAddress) {
            // layout_currentAddress is the view held by layoutSkillsEmpty, so both the skills
            // content and its placeholder open the job type editor.
            actionHandler.openJobType();
        } else if (v.getId() == R.id.layout_userPlaces || v.getId() == R.id.layout_userPlacesEmpty) {
            actionHandler.openJobPlace();
        } else if (v.getId() == R.id.layout_address || v.getId() == R.id.layout_info) {
            // layout_info is held by layoutSummaryEmpty, the view bindProfile hides once
            // getCurrentRole has a value.
            actionHandler.openCurrentAddress();
        } else if (v.getId() == R.id.layout_headline || v.getId() == R.id.layout_headlineEmpty) {
            actionHandler.openShortBioEdit();
        } else if (v.getId() == R.id.layout_experience_years || v.getId() == R.id.layout_experience) {
            // layout_experience_years and layout_experience are layoutYearsExp and
            // layoutYearsEmpty, so the years row opens the salary editor, like the salary rows
            // below.
            actionHandler.openCurrentSalaryEdit();
        } else if (v.getId() == R.id.layout_jobCategories || v.getId() == R.id.layout_categoriesEmpty) {
            actionHandler.openJobCategoryEdit();
        } else if (v.getId() == R.id.layout_languages) {
            actionHandler.openLanguageEdit();
        } else if (v.getId() == R.id.layout_salary || v.getId() == R.id.layout_salaryEmpty) {
            actionHandler.openCurrentSalaryEdit();
        }
    }

    /**
     * Shows the categories as a horizontal list when there is at least one, otherwise the
     * placeholder. getJobCategories must return a non-null list and the host must be a
     * BaseActivity, as neither is checked here.
     */
    public void bindJobCategories() {

        if (dataHolder.getJobCategories().size() > 0) {

            layoutJobCategories.setVisibility(View.VISIBLE);
            layoutJobCategoriesEmpty.setVisibility(View.GONE);


            jobCategories = new ArrayList<>();

            jobCategories = dataHolder.getJobCategories();
            // A new adapter and layout manager are made on every call, so the list restarts from
            // its first item each time it is bound.
            jobCategoryAdapter = new JobCategoryAdapter((BaseActivity) getActivity(), jobCategories, actionHandler);

            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerJobCategories.setLayoutManager(layoutManager);
            recyclerJobCategories.setAdapter(jobCategoryAdapter);


        } else {

            layoutJobCategories.setVisibility(View.GONE);

            layoutJobCategoriesEmpty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * getExtraText chooses the mode. "0" shows the txt_phone_verify message and the histories, if
     * there are any. Any other value always shows the placeholder with txt_social_verify. Every
     * exception, including one from a null getExtraText, is swallowed and leaves the views as they
     * were.
     */
    public void bindJobHistory() {

        try {

            if (dataHolder.getExtraText().equals("0")) {

                // The placeholder is set first and then overridden by the list check below, so the
                // final state depends only on whether histories exist.
                layoutJobHistoryContent.setVisibility(View.GONE);
                layoutJobHistoryEmpty.setVisibility(View.VISIBLE);
                textStatusMessage.setText(getString(R.string.txt_phone_verify));

                if (dataHolder.getJobHistories() != null && dataHolder.getJobHistories().size() > 0) {

                    layoutJobHistoryContent.setVisibility(View.VISIBLE);
                    layoutJobHistoryEmpty.setVisibility(View.GONE);
                    ArrayList<JobHistory> jobHistories = this.dataHolder.getJobHistories();
                    JobHistoryAdapter adapter = new JobHistoryAdapter(jobHistories);
                    recyclerJobHistory.setLayoutManager(new LinearLayoutManager(getActivity()));
                    recyclerJobHistory.setAdapter(adapter);
                } else {

                    layoutJobHistoryContent.setVisibility(View.GONE);

                    layoutJobHistoryEmpty.setVisibility(View.VISIBLE);
                }
            } else {

                layoutJobHistoryContent.setVisibility(View.GONE);
                layoutJobHistoryEmpty.setVisibility(View.VISIBLE);
                textStatusMessage.setText(getString(R.string.txt_social_verify));
            }


        } catch (Exception e) {

        }


    }

    /**
     * Null and empty file lists both show the placeholder. A non-empty list gets a fresh vertical
     * manager and adapter on each call.
     */
    public void bindCandidateFiles() {
        if (this.dataHolder.getFiles() != null && this.dataHolder.getFiles().size() > 0) {

            layoutFilesContent.setVisibility(View.VISIBLE);

            layoutFilesEmpty.setVisibility(View.GONE);

            recyclerCandidateFiles.setLayoutManager(new LinearLayoutManager(getContext()));

            ArrayList<CandidateFile> files = this.dataHolder.getFiles();

            FileAdapter adapter = new FileAdapter(files);

            recyclerCandidateFiles.setAdapter(adapter);
        } else {

            layoutFilesContent.setVisibility(View.GONE);

            layoutFilesEmpty.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Follows the same pattern as bindCandidateFiles: null or empty shows the placeholder,
     * otherwise a new vertical list of educations is shown.
     */
    public void bindEducation() {
        if (this.dataHolder.getEducations() != null && this.dataHolder.getEducations().size() > 0) {

            layoutEducationContent.setVisibility(View.VISIBLE);

            layoutEducationEmpty.setVisibility(View.GONE);
            ArrayList<Education> educations = this.dataHolder.getEducations();
            EducationAdapter2 adapter2 = new EducationAdapter2(educations);
            recyclerEducation.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerEducation.setAdapter(adapter2);
        } else {

            layoutEducationContent.setVisibility(View.GONE);

            layoutEducationEmpty.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Recursively sets enabled on every descendant of viewGroup, but not on viewGroup itself.
     * showIntroOverlay uses it to stop taps under the dimmed sections and later to restore them.
     * An exception midway stops the walk, leaving earlier children already changed.
     */
    private void setChildrenEnabled(boolean enabled, ViewGroup viewGroup) {
        try {
            for (int i = 0; i < viewGroup.getChildCount(); ++i) {
                View child = viewGroup.getChildAt(i);
                child.setEnabled(enabled);
                if (child instanceof ViewGroup) {
                    setChildrenEnabled(enabled, (ViewGroup) child);
                }
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * Matches getGender exactly and case-sensitively against "male" and "female". Any other
     * value, or an exception, gives "", which bindSubtitle leaves out.
     */
    private String getGenderLabel() {
        try {
            if (this.dataHolder.getGender().equals("male")) {
                return getResources().getString(R.string.txt_gender_male);
            } else if (this.dataHolder.getGender().equals("female")) {
                return getResources().getString(R.string.txt_gender_female);
            }
        } catch (Exception ignored) {

        }
        return "";
    }

    /**
     * No layout manager is set here: the horizontal one from onCreateView is reused and only the
     * adapter is replaced. A null list or any other exception is ignored, and the section keeps
     * its previous visibility.
     */
    public void bindHobbies() {
        try {
            if (dataHolder.getHobbies().size() > 0) {
                ArrayList<CandidateHobby> hobbyArrayList = new ArrayList<>();
                hobbyArrayList = dataHolder.getHobbies();

                HobbyAdapter adapter = new HobbyAdapter(this, hobbyArrayList);

                recyclerHobbies.setAdapter(adapter);

                layoutHobbiesEmpty.setVisibility(View.GONE);
                layoutHobbies.setVisibility(View.VISIBLE);
            } else {
                layoutHobbies.setVisibility(View.GONE);

                layoutHobbiesEmpty.setVisibility(View.VISIBLE);
            }

        } catch (Exception ignored) {

        }

    }

    /**
     * Collects the skills to show into a new softSkills list, then shows them horizontally, or
     * shows the placeholder when none qualify. The level test is an exact string match, so "00" or
     * " 0" still count as shown. A null level throws, which is logged and leaves the views
     * unchanged.
     */
    public void bindSoftSkills() {
        try {
            softSkills = new ArrayList<>();

            // only skills with a level other than "0" are shown
            for (int i = 0; i < dataHolder.getSoftSkills().size(); i++) {
                if (!dataHolder.getSoftSkills().get(i).getLevel().equals("0")) {
                    softSkills.add(dataHolder.getSoftSkills().get(i));
                }
            }

            if (softSkills.size() > 0) {
                softSkillAdapter = new SoftSkillAdapter2(this, softSkills);
                // A new horizontal manager is made on each call, unlike hobbies, which reuse the
                // one from onCreateView.
                recyclerSoftSkills.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
                recyclerSoftSkills.setAdapter(softSkillAdapter);

                layoutSoftSkills.setVisibility(View.VISIBLE);
                layoutSoftSkillsEmpty.setVisibility(View.GONE);
            } else {

                layoutSoftSkills.setVisibility(View.GONE);
                layoutSoftSkillsEmpty.setVisibility(View.VISIBLE);
            }


        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * getCareerGoal is the lower bound and getDesiredSalary the upper one, and the row is hidden
     * only when both are empty. For example, "5" and "10" give "5 - 10 <txt_salary_unit>", while
     * "5" and "" give "5 -  <txt_salary_unit>".
     */
    public void bindSalaryRange() {
        String from = dataHolder.getCareerGoal();
        String to = dataHolder.getDesiredSalary();
        // A null lower bound throws at isEmpty and is logged, leaving both rows untouched.
        try {
            if (from.isEmpty() && to.isEmpty()) {
                layoutSalary.setVisibility(View.GONE);
                layoutSalaryEmpty.setVisibility(View.VISIBLE);
            } else {

                layoutSalary.setVisibility(View.VISIBLE);
                layoutSalaryEmpty.setVisibility(View.GONE);
                String temp = from + " - " + to + " " + getString(R.string.txt_salary_unit);
                textSalary.setText(temp);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * The numbers and texts are updated only when isShowCompleteInfo is true. Banner visibility,
     * however, is decided every time from getPercentComplete alone: 100 hides it, and any other
     * value, such as 80, shows it.
     */
    public void bindProgress() {
        try {
            if (dataHolder.isShowCompleteInfo()) {
                progressProfile.setProgress(dataHolder.getPercentComplete());
                textProgressPercent.setText(dataHolder.getPercentComplete() + "%");
                textPhone.setText(dataHolder.getDescriptionText());
                textLocation.setText(dataHolder.getHintText());
            }

            if (dataHolder.getPercentComplete() == 100) {
                layoutProgressBanner2.setVisibility(View.GONE);
            } else {
                layoutProgressBanner2.setVisibility(View.VISIBLE);
            }

        } catch (Exception ignored) {

        }
    }

    /**
     * Treats getWebsite as a language count string. "0" and "1" use the txt_languages_level label,
     * and any other value uses the txt_languages label. "0" also hides the edit arrow, its
     * container and textLanguageCount. Because textLanguageCount is the same view as
     * textLanguageLevel, the text just set for "0" is hidden with it, while "3" shows "3
     * <txt_languages>".
     */
    public void bindLanguageLevel() {
        try {
            if ("0".equals(dataHolder.getWebsite()) || "1".equals(dataHolder.getWebsite())) {
                textLanguageLevel.setText(dataHolder.getWebsite() + " " + getContext().getString(R.string.txt_languages_level));

                if ("0".equals(dataHolder.getWebsite())) {
                    iconLanguageEdit.setVisibility(View.GONE);

                    textLanguageCount.setVisibility(View.GONE);
                    layoutLanguageEdit.setVisibility(View.GONE);

                } else {
                    iconLanguageEdit.setVisibility(View.VISIBLE);

                    textLanguageCount.setVisibility(View.VISIBLE);
                    layoutLanguageEdit.setVisibility(View.VISIBLE);
                }
            } else {
                iconLanguageEdit.setVisibility(View.VISIBLE);

                textLanguageCount.setVisibility(View.VISIBLE);
                layoutLanguageEdit.setVisibility(View.VISIBLE);
                textLanguageLevel.setText(dataHolder.getWebsite() + " " + getContext().getString(R.string.txt_languages));

            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Reads getExperience as a comma list and drops entries equal to "null" before formatting. For
     * "A,null,B,C" the rebuilt list is "A,B,C,", and split drops the trailing empty piece, giving
     * three items and the text "A \nB\n ......". Entries are not trimmed, so "A, B" keeps the
     * leading space on " B".
     */
    public void bindSkills() {
        String skills = dataHolder.getExperience();
        try {
            if (TextUtils.isEmpty(skills)) {
                layoutSkills.setVisibility(View.GONE);

                layoutSkillsEmpty.setVisibility(View.VISIBLE);

            } else {

                layoutSkills.setVisibility(View.VISIBLE);
                layoutSkillsEmpty.setVisibility(View.GONE);
                // If every entry was "null", list stays "" and splitting it returns one empty
                // string. The first branch then sets an empty text while the skills row stays
                // visible.
                String[] strArray = skills.split(",");
                String list = "";
                for (int i = 0; i < strArray.length; i++) {
                    if (!strArray[i].equals("null")) {
                        list += strArray[i] + ",";
                    }
                }
                // at most two skills are listed, more are shortened with dots
                if (list.split(",").length == 1) {
                    textSkills.setText(list.split(",")[0]);
                }
                if (list.split(",").length == 2) {
                    textSkills.setText(list.split(",")[0] + " \n" + list.split(",")[1]);
                }
                if (list.split(",").length > 2) {
                    textSkills.setText(list.split(",")[0] + " \n" + list.split(",")[1] + "\n ......");
                }

            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * Maps getHighestDegree "2", "1" and "0" to the level titles 1, 2 and 3 and their icons. Any
     * other value leaves both views as they were. There is no try here, so a null value throws to
     * the caller.
     */
    public void bindJobLevel() {

        if (dataHolder.getHighestDegree().equals("2")) {
            textJobLevel.setText(getString(R.string.txt_title_job_level_1));

            iconJobLevel.setImageResource(R.drawable.ic_chillax);
        }
        if (dataHolder.getHighestDegree().equals("1")) {
            textJobLevel.setText(getString(R.string.txt_title_job_level_2));

            iconJobLevel.setImageResource(R.drawable.ic_working);
        }
        if (dataHolder.getHighestDegree().equals("0")) {
            textJobLevel.setText(getString(R.string.txt_title_job_level_3));

            iconJobLevel.setImageResource(R.drawable.ic_noprofile);
        }

    }

    /**
     * Shows the avatar edit icon, label and container only when getUserName equals "2", and hides
     * all three otherwise. The icon's listener is set on every call regardless of visibility, and
     * it shows the help snackbar.
     */
    public void bindEditAvatar() {
        if ("2".equals(dataHolder.getUserName())) {
            iconEditAvatar.setVisibility(View.VISIBLE);

            textEditAvatar.setVisibility(View.VISIBLE);
            layoutEditAvatar.setVisibility(View.VISIBLE);
        } else {
            iconEditAvatar.setVisibility(View.GONE);

            textEditAvatar.setVisibility(View.GONE);
            layoutEditAvatar.setVisibility(View.GONE);
        }

        iconEditAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showHelpTip();
            }
        });

    }

    /**
     * Any non-empty getAvatarUrl shows the video row with the fixed name "Video_CV.mp4"; the URL
     * itself is never displayed.
     */
    public void bindVideoCv() {
        try {
            if (dataHolder.getAvatarUrl() == null || dataHolder.getAvatarUrl().isEmpty()) {
                layoutVideoCv2.setVisibility(View.GONE);

                layoutVideoCvEmpty2.setVisibility(View.VISIBLE);
            } else {
                layoutVideoCv2.setVisibility(View.VISIBLE);

                layoutVideoCvEmpty2.setVisibility(View.GONE);
                textVideoName.setText("Video_CV.mp4");
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * Fills the header and several single-value rows. Each row after the avatar has its own try,
     * so a failure in one is logged and the rest still run. The name, the avatar and the closing
     * summary block run outside any try.
     */
    public void bindProfile() {

        textCurrentTitle.setText(dataHolder.getFullName());

        // This local shadows the imageLoader field, and the host must be a BaseActivity. The
        // options set ic_account for both an empty URI and a failed load, so an absent getEmail
        // value still shows a placeholder avatar.
        ImageLoader imageLoader = ((BaseActivity) getActivity()).imageLoader;
        String url = dataHolder.getEmail();
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.showImageOnFail(R.drawable.ic_account);
        builder.showImageForEmptyUri(R.drawable.ic_account);
        builder.bitmapConfig(Bitmap.Config.RGB_565);
        builder.imageScaleType(ImageScaleType.IN_SAMPLE_INT);
        builder.considerExifParams(true);
        imageLoader.displayImage(url, avatarImage, builder.build());

        // getPhone drives the headline row: null or empty shows the placeholder, otherwise its
        // text is shown.
        String headline = dataHolder.getPhone();
        try {
            if (TextUtils.isEmpty(headline)) {
                layoutHeadline.setVisibility(View.GONE);
                layoutHeadlineEmpty.setVisibility(View.VISIBLE);
            } else {
                layoutHeadline.setVisibility(View.VISIBLE);
                layoutHeadlineEmpty.setVisibility(View.GONE);
                textHeadline.setText(headline);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        //==============================================EXP YEARS===============================================================
        try {
            // getAddress is shown with the txt_salary_unit suffix, so "5" becomes "5
            // <txt_salary_unit>".
            if (TextUtils.isEmpty(dataHolder.getAddress())) {
                layoutYearsExp.setVisibility(View.GONE);
                layoutYearsEmpty.setVisibility(View.VISIBLE);
            } else {
                layoutYearsExp.setVisibility(View.VISIBLE);
                layoutYearsEmpty.setVisibility(View.GONE);
                String temp = dataHolder.getAddress() + " " + getString(R.string.txt_salary_unit);
                textYears.setText(temp);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }

        try {
            // The row is shown only for a non-empty value other than the text "null". There is no
            // else branch, so an empty value leaves both views in their previous state. A null
            // getCurrentRole throws and is logged.
            if (!dataHolder.getCurrentRole().isEmpty() && !dataHolder.getCurrentRole().equals("null")) {
                layoutAddress.setVisibility(View.VISIBLE);
                layoutSummaryEmpty.setVisibility(View.GONE);
                textAddress.setText(dataHolder.getCurrentRole());
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        try {
            // getJobTitle fills layoutCity; null or empty shows layoutAddressEmpty instead.
            if (TextUtils.isEmpty(dataHolder.getJobTitle())) {
                layoutCity.setVisibility(View.GONE);
                layoutAddressEmpty.setVisibility(View.VISIBLE);

            } else {
                layoutCity.setVisibility(View.VISIBLE);
                layoutAddressEmpty.setVisibility(View.GONE);
                textCity.setText(dataHolder.getJobTitle());
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }

        //count language

        try {
            // An empty getWebsite becomes "0 <txt_languages_count>". This text lands on the same
            // view that bindLanguageLevel sets.
            String count;
            if (dataHolder.getWebsite().isEmpty() || dataHolder.getWebsite().equals("")) {
                count = "0 " + getContext().getString(R.string.txt_languages_count);
            } else {

                count = dataHolder.getWebsite() + " " + getContext().getString(R.string.txt_languages_count);
            }
            textLanguageCount.setText(count);
        } catch (Exception ignored) {

        }
        //==============================================ABOUT SUMMARY===============================================================
        if (dataHolder.getMobile() == null || dataHolder.getMobile().isEmpty() || dataHolder.getMobile().equals("")) {
            layoutSummary.setVisibility(View.GONE);
            layoutSummaryHidden.setVisibility(View.VISIBLE);

        } else {
            layoutSummary.setVisibility(View.VISIBLE);
            layoutSummaryHidden.setVisibility(View.GONE);
            if (dataHolder.getMobile() != null) {
                textSummary.setText(dataHolder.getMobile());
            } else {
                textSummary.setText("");
            }
        }

    }

    /**
     * Runs the first-time intro: dims three sections with a foreground, hides the intro button and
     * shows the close icon, then scrolls and disables the dimmed sections' children. It is shown
     * only when the local user's getIntro_video is 1 and the "isFirst" flag, true by default, has
     * not been cleared. Otherwise any leftover foregrounds are removed.
     */
    public void showIntroOverlay() {

        // View.setForeground on views other than FrameLayout exists only from API 23, so older
        // devices skip the intro entirely.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }


        SharedPreferences sf = getActivity().getSharedPreferences("Home_Intro", Context.MODE_PRIVATE);
        Boolean is_first = sf.getBoolean("isFirst", true);
        boolean shouldBeShown;

        User user = User.getLocalUser(getContext());
        if (user != null && user.getIntro_video() == 1) {
            if (is_first) {
                shouldBeShown = true;
            } else {
                shouldBeShown = false;
            }
        } else {
            shouldBeShown = false;
        }

        if (!shouldBeShown) {
            layoutFirstSectionOverlay2.setForeground(null);
            layoutSecondSectionOverlay2.setForeground(null);
            viewThirdOverlay.setForeground(null);
            return;
        }

        layoutFirstSectionOverlay2.setForeground(getResources().getDrawable(R.drawable.bg_intro_overlay));
        layoutSecondSectionOverlay2.setForeground(getResources().getDrawable(R.drawable.bg_intro_overlay));
        viewThirdOverlay.setForeground(getResources().getDrawable(R.drawable.bg_intro_overlay));

        layoutIntroOverlay2.setVisibility(View.GONE);
        imageIntroClose2.setVisibility(View.VISIBLE);


        // Posted with a 100 ms delay on a view's handler, so the scroll reads layoutScrollAnchor's
        // position after layout has run. Failures here are ignored.
        layoutVideoCv2.postDelayed(new Runnable() {
            @Override
            public void run() {

                try {
                    scrollMain2.smoothScrollTo(0, layoutScrollAnchor.getBottom());
                    setChildrenEnabled(false, layoutFirstSectionOverlay2);
                    setChildrenEnabled(false, layoutSecondSectionOverlay2);
                } catch (Exception e) {
                }

            }
        }, 100);


        // Reverses the dimming, the disabling and the button swap, then stores isFirst as false so
        // later calls take the not-shown path. apply writes the preference asynchronously.
        imageIntroClose2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        return;
                    }
                    layoutIntroOverlay2.setVisibility(View.VISIBLE);
                    imageIntroClose2.setVisibility(View.GONE);

                    layoutFirstSectionOverlay2.setForeground(null);
                    layoutSecondSectionOverlay2.setForeground(null);
                    viewThirdOverlay.setForeground(null);

                    setChildrenEnabled(true, layoutFirstSectionOverlay2);
                    setChildrenEnabled(true, layoutSecondSectionOverlay2);

                    SharedPreferences sp = getActivity().getSharedPreferences("Home_Intro", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edt = sp.edit();
                    edt.putBoolean("isFirst", false);
                    edt.apply();
                } catch (Exception e) {
                }
            }
        });

    }


    /**
     * Must run before any bind method, because they read this field without a null check.
     */
    public void setDataHolder(ProfileDataSource dataHolder) {
        this.dataHolder = dataHolder;
    }

    /**
     * Needed before the first tap, because onClick calls the handler without a null check.
     */
    public void setActionHandler(HomeActionHolder actionHandler) {
        this.actionHandler = actionHandler;
    }

    /**
     * Anchored on iconEditAvatar, whose listener bindEditAvatar points at this method.
     */
    public void showHelpTip() {
        ViewUtils.showSnackbar(getActivity(), iconEditAvatar, getString(R.string.txt_help_tips));
    }

    /**
     * Rebuilds the suggested-skill chips from the locally stored SuggestSkill, laying selected
     * ones out left to right and wrapping them into rows inside a ConstraintLayout. removeAllViews
     * runs first, so a repeated call does not duplicate chips. An absent SuggestSkill or an empty
     * group list leaves the container empty.
     */
    public void bindSuggestSkills() {

        layoutSuggestSkills.removeAllViews();
        ArrayList<SuggestSkillObj> mergeSkills = new ArrayList<>();
        SuggestSkill suggestSkill = SuggestSkill.getLocalSuggestSkill(getActivity());
        if (suggestSkill == null) {
            return;
        }
        ArrayList<GroupSuggestSkill> groupSuggestSkills = suggestSkill.getGroupSuggestSkills();
        if (groupSuggestSkills == null || groupSuggestSkills.size() == 0) {
            return;
        }
        // Groups are merged in their stored order, which decides the chip order.
        for (GroupSuggestSkill groupSuggestSkill : groupSuggestSkills) {
            mergeSkills.addAll(groupSuggestSkill.getSuggestSkillObjs());
        }

        // width is the running row width, including a 25 px gap per chip. viewPreviosID is the
        // chip to attach to, and viewLeftID is the view the row centres on: the container for the
        // first row, otherwise the row's first chip. viewAboveID is the first chip of the current
        // row, which the next row hangs below.
        int position = 0, width = 0, viewAboveID = -1, viewPreviosID = -1, viewLeftID = -1;

        for (int index = 0; index < mergeSkills.size(); index++) {

            // Only entries with getSelected equal to 1 become chips. position counts chips, not
            // entries, so it is also the child index.
            if (mergeSkills.get(index).getSelected() == 1) {

                MyTextView textView = new MyTextView(getContext());
                // Text size is in sp but padding is in raw pixels, so the chip's padding does not
                // scale with screen density.
                textView.setTextSize(14);
                textView.setText(mergeSkills.get(index).getJob_category_name_vn());
                textView.setPadding(40, 20, 40, 20);
                textView.setBackgroundResource(R.drawable.bg_orange_light_5);
                textView.setTextColor(Color.WHITE);
                textView.setMaxLines(1);
                textView.setValue(position);
                textView.setId(View.generateViewId());

                layoutSuggestSkills.addView(textView, position);


                ConstraintSet constraintSet = new ConstraintSet();
                constraintSet.clone(layoutSuggestSkills);

                int space = 25;
                // measure(0, 0) is an unspecified measure, giving the chip's natural single-line
                // width before it is laid out.
                textView.measure(0, 0);
                width += textView.getMeasuredWidth() + space;
                // Worked example with screenWidth 1080 and chips measuring 400 px each. The first
                // chip brings width to 425. The second brings it to 850, leaving 230, so it joins
                // the row. The third brings it to 1275, leaving -195, so it starts a new row with
                // width reset to 425.
                int remain = screenWidth - width;
                // The first chip is centred vertically in the container and gets no horizontal
                // constraint.
                if (position == 0) {
                    constraintSet.centerVertically(textView.getId(), layoutSuggestSkills.getId());
                    viewPreviosID = textView.getId();
                    viewLeftID = layoutSuggestSkills.getId();
                    viewAboveID = textView.getId();
                } else if (remain < 0) {
                    // no room left in this row: start a new row below
                    constraintSet.connect(textView.getId(), ConstraintSet.TOP, viewAboveID, ConstraintSet.BOTTOM);
                    // The new row's first chip gets only a top constraint, no horizontal one. It
                    // becomes both the row's centring view and the anchor for the row after it.
                    viewPreviosID = textView.getId();
                    width = textView.getMeasuredWidth() + space;
                    viewLeftID = textView.getId();
                    viewAboveID = viewLeftID;
                } else {
                    // Same-row chips start at the previous chip's end and centre vertically on
                    // viewLeftID. The 25 px gap is only counted in width; it is not applied as a
                    // margin.
                    constraintSet.connect(textView.getId(), ConstraintSet.START, viewPreviosID, ConstraintSet.END);
                    constraintSet.centerVertically(textView.getId(), viewLeftID);

                    viewPreviosID = textView.getId();

                }
                // Each chip clones the current constraints and applies them back, so earlier chips
                // keep theirs.
                constraintSet.applyTo(layoutSuggestSkills);

                position++;
            }

        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.all_profile_layout_1, container, false);
        try {
            layoutFirstSectionOverlay2 = (LinearLayout) view.findViewById(R.id.layout_firstSectionOverlay);
            layoutSecondSectionOverlay2 = (LinearLayout) view.findViewById(R.id.layout_secondSectionOverlay);
            viewThirdOverlay = view.findViewById(R.id.view_thirdOverlay);
            imageIntroClose2 = (ImageView) view.findViewById(R.id.imageIntroClose2);
            imageIntroClose2.setVisibility(View.GONE);
            layoutScrollAnchor = (LinearLayout) view.findViewById(R.id.layout_scrollAnchor);

            // Initialises the library singleton with its default configuration, then builds
            // imageOptions.
            imageLoader = ImageLoader.getInstance();
            imageLoader.init(ImageLoaderConfiguration.createDefault(getContext()));

            DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
            builder.cacheInMemory(false);
            builder.cacheOnDisk(true);
            builder.bitmapConfig(Bitmap.Config.RGB_565);
            builder.imageScaleType(ImageScaleType.IN_SAMPLE_INT);
            builder.considerExifParams(true);

            imageOptions = builder.build();

            layoutSuggestSkills = (ConstraintLayout) view.findViewById(R.id.layout_suggestSkills);
            LinearLayout addSkill = (LinearLayout) view.findViewById(R.id.btnAddSkill);
            addSkill.setOnClickListener(this);

            // Runs as soon as the chip container is found, before the remaining views are looked
            // up.
            bindSuggestSkills();
            layoutFilesEmpty = (LinearLayout) view.findViewById(R.id.layout_filesEmpty);

            layoutFilesContent = (LinearLayout) view.findViewById(R.id.layout_filesContent);

            recyclerUserPlaces = (RecyclerView) view.findViewById(R.id.recycler_userPlaces);
            recyclerJobCategories = (RecyclerView) view.findViewById(R.id.recycler_jobCategories);
            recyclerLanguages = (RecyclerView) view.findViewById(R.id.recycler_languages);
            recyclerHobbies = (RecyclerView) view.findViewById(R.id.recycler_hobbies);
            recyclerSoftSkills = (RecyclerView) view.findViewById(R.id.recycler_softSkills);
            recyclerJobHistory = (RecyclerView) view.findViewById(R.id.recycler_jobHistory);
            layoutPermissionTip2 = (RelativeLayout) view.findViewById(R.id.layout_permisisonTip);
            recyclerEducation = (RecyclerView) view.findViewById(R.id.recycler_education);
            recyclerCandidateFiles = (RecyclerView) view.findViewById(R.id.recycler_candidateFiles);

            layoutAddress = (LinearLayout) view.findViewById(R.id.layout_address);
            layoutHeadlineEmpty = (LinearLayout) view.findViewById(R.id.layout_headlineEmpty);
            layoutCity = (LinearLayout) view.findViewById(R.id.layout_jobType);
            layoutBadgeRow = (LinearLayout) view.findViewById(R.id.layout_badgeRow);
            layoutJobHistoryContent = (LinearLayout) view.findViewById(R.id.layout_jobHistory);
            layoutEducationContent = (LinearLayout) view.findViewById(R.id.layout_education);
            layoutYearsExp = (LinearLayout) view.findViewById(R.id.layout_experience_years);
            layoutJobCategories = (LinearLayout) view.findViewById(R.id.layout_jobCategories);
            layoutSalary = (LinearLayout) view.findViewById(R.id.layout_salary);
            layoutSkills = (LinearLayout) view.findViewById(R.id.layout_skills);
            layoutUserPlaces = (LinearLayout) view.findViewById(R.id.layout_userPlaces);
            layoutLanguages = (LinearLayout) view.findViewById(R.id.layout_languages);
            layoutSummary = (LinearLayout) view.findViewById(R.id.layout_summary);
            layoutSoftSkills = (LinearLayout) view.findViewById(R.id.layout_softSkills);
            layoutHobbies = (LinearLayout) view.findViewById(R.id.layout_hobbies);
            layoutObjective = (LinearLayout) view.findViewById(R.id.layout_objective);
            LinearLayout layoutJobCategories2 = (LinearLayout) view.findViewById(R.id.layout_jobCategories2);

            layoutSoftSkillsEmpty = (LinearLayout) view.findViewById(R.id.layout_softSkillsEmpty);
            layoutHobbiesEmpty = (LinearLayout) view.findViewById(R.id.layout_hobbiesEmpty);
            layoutJobHistoryEmpty = (LinearLayout) view.findViewById(R.id.layout_jobHistoryEmpty);
            layoutHeadline = (LinearLayout) view.findViewById(R.id.layout_headline);
            layoutEducationEmpty = (LinearLayout) view.findViewById(R.id.layout_educationEmpty);
            layoutYearsEmpty = (LinearLayout) view.findViewById(R.id.layout_experience);
            layoutSummaryEmpty = (LinearLayout) view.findViewById(R.id.layout_info);
            layoutAddressEmpty = (LinearLayout) view.findViewById(R.id.layout_currrentAddressEmpty);
            layoutJobCategoriesEmpty = (LinearLayout) view.findViewById(R.id.layout_categoriesEmpty);
            layoutSalaryEmpty = (LinearLayout) view.findViewById(R.id.layout_salaryEmpty);
            layoutSkillsEmpty = (LinearLayout) view.findViewById(R.id.layout_currentAddress);
            layoutUserPlacesEmpty = (LinearLayout) view.findViewById(R.id.layout_userPlacesEmpty);
            layoutLanguagesEmpty = (LinearLayout) view.findViewById(R.id.layout_languageEmpty);
            layoutSummaryHidden = (LinearLayout) view.findViewById(R.id.layout_summaryHidden);
            layoutObjectiveEmpty = (LinearLayout) view.findViewById(R.id.layout_objectiveEmpty);
            textLanguageLevel = (TextView) view.findViewById(R.id.textLanguageLevel);
            textStatusMessage = (TextView) view.findViewById(R.id.textStatusMessage);

            layoutVideoCv2 = (RelativeLayout) view.findViewById(R.id.layout_videoCv2);
            layoutVideoCvEmpty2 = (RelativeLayout) view.findViewById(R.id.layout_videoCvEmpty2);

            layoutProgressBanner2 = (LinearLayout) view.findViewById(R.id.layout_progressBanner);
            iconEditProfile = (ImageView) view.findViewById(R.id.iconEditProfile);
            iconCloseProgress = (ImageView) view.findViewById(R.id.icon_close_progressbar);

            textHeadline = (TextView) view.findViewById(R.id.textHeadline);
            textYears = (TextView) view.findViewById(R.id.textYears);
            textAddress = (TextView) view.findViewById(R.id.textAddress);
            textCity = (TextView) view.findViewById(R.id.textCity);
            textSalary = (TextView) view.findViewById(R.id.textSalary);
            textSkills = (TextView) view.findViewById(R.id.textSkills);
            textCurrentTitle = (TextView) view.findViewById(R.id.textProfileName);
            textSubtitle = (TextView) view.findViewById(R.id.textSubtitle);
            textJobLevel = (TextView) view.findViewById(R.id.textJobLevel);
            iconJobLevel = (ImageView) view.findViewById(R.id.iconJobLevel);
            textSummary = (TextView) view.findViewById(R.id.textSummary);
            textObjectiveBody = (TextView) view.findViewById(R.id.textObjectiveBody);
            textLanguageCount = (TextView) view.findViewById(R.id.textLanguageLevel);
            textProgressPercent = (TextView) view.findViewById(R.id.textProgressPercent);
            textPhone = (TextView) view.findViewById(R.id.textPhone);
            textLocation = (TextView) view.findViewById(R.id.textLocation);

            progressProfile = (ProgressCustom) view.findViewById(R.id.progressProfile);
            avatarImage = (CircleImageView) view.findViewById(R.id.avatarImage);
            badgePhoneVerified = (ImageView) view.findViewById(R.id.badgePhoneVerified);
            badgeEmailVerified = (ImageView) view.findViewById(R.id.badgeEmailVerified);
            textPhoneBadge = (TextView) view.findViewById(R.id.textPhoneBadge);
            textEmailBadge = (TextView) view.findViewById(R.id.textEmailBadge);
            textVideoName = (TextView) view.findViewById(R.id.textVideoName);
            layoutIntroOverlay2 = (LinearLayout) view.findViewById(R.id.layout_introOverlay2);
            buttonRetry2 = (Button) view.findViewById(R.id.buttonRetry);
            scrollMain2 = (NestedScrollView) view.findViewById(R.id.main_scroll2);

            RelativeLayout layoutReferCode = (RelativeLayout) view.findViewById(R.id.layout_referral_code);
            iconEditAvatar = (ImageView) view.findViewById(R.id.profile_edit_avatar_icon);
            iconLanguageEdit = (ImageView) view.findViewById(R.id.icon_rightarrow_language);
            textEditAvatar = (TextView) view.findViewById(R.id.txtAvatar);
            layoutLanguageEdit = (LinearLayout) view.findViewById(R.id.icon_rightarrow);
            layoutEditAvatar = (LinearLayout) view.findViewById(R.id.layout_editAvatar);

            // These three recyclers get their horizontal managers here because bindJobLanguages,
            // bindHobbies and bindUserPlaces only replace the adapter.
            recyclerLanguages.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));

            recyclerHobbies.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));

            recyclerUserPlaces.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));

            // Places and languages get the space_8 spacing on both sides of every item.
            // Decorations accumulate on a RecyclerView, so they are added here once per created
            // view rather than in the bind methods.
            SpacingItemDecoration decoratorItem = new SpacingItemDecoration(this.getActivity().getApplicationContext(), R.dimen.space_8);
            SpacingItemDecoration decoratorCategories = new SpacingItemDecoration(this.getActivity().getApplicationContext(), R.dimen.space_4);

            recyclerUserPlaces.addItemDecoration(decoratorItem);
            recyclerLanguages.addItemDecoration(decoratorItem);

            //=====================================LISTENER==========================================

            layoutHobbies.setOnClickListener(this);
            layoutHobbiesEmpty.setOnClickListener(this);
            layoutAddress.setOnClickListener(this);
            layoutHeadline.setOnClickListener(this);
            layoutCity.setOnClickListener(this);
            layoutBadgeRow.setOnClickListener(this);
            layoutJobHistoryContent.setOnClickListener(this);
            layoutJobHistoryEmpty.setOnClickListener(this);
            layoutEducationContent.setOnClickListener(this);
            layoutYearsExp.setOnClickListener(this);
            layoutSalary.setOnClickListener(this);
            layoutHeadlineEmpty.setOnClickListener(this);
            layoutYearsEmpty.setOnClickListener(this);
            layoutSalaryEmpty.setOnClickListener(this);
            layoutSummaryEmpty.setOnClickListener(this);
            layoutAddressEmpty.setOnClickListener(this);
            layoutLanguagesEmpty.setOnClickListener(this);
            layoutLanguages.setOnClickListener(this);
            layoutSkills.setOnClickListener(this);
            layoutUserPlaces.setOnClickListener(this);
            layoutUserPlacesEmpty.setOnClickListener(this);
            layoutJobCategories.setOnClickListener(this);
            layoutJobCategoriesEmpty.setOnClickListener(this);
            iconEditProfile.setOnClickListener(this);
            textCurrentTitle.setOnClickListener(this);
            textSubtitle.setOnClickListener(this);
            textLanguageLevel.setOnClickListener(this);
            layoutEducationEmpty.setOnClickListener(this);
            layoutSummary.setOnClickListener(this);
            layoutSummaryHidden.setOnClickListener(this);
            textSummary.setOnClickListener(this);
            layoutIntroOverlay2.setOnClickListener(this);
            layoutSoftSkills.setOnClickListener(this);
            layoutSoftSkillsEmpty.setOnClickListener(this);
            layoutHobbies.setOnClickListener(this);
            layoutObjective.setOnClickListener(this);
            layoutObjectiveEmpty.setOnClickListener(this);
            textLocation.setOnClickListener(this);
            textPhone.setOnClickListener(this);
            layoutPermissionTip2.setOnClickListener(this);
            buttonRetry2.setOnClickListener(this);
            iconCloseProgress.setOnClickListener(this);


            // shares its view with textLanguageLevel, so this listener replaces the one above
            textLanguageCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    actionHandler.openCompanyViewCv();
                }
            });
            // The banner starts visible, and bindProgress hides it when completion reaches exactly
            // 100.
            layoutProgressBanner2.setVisibility(View.VISIBLE);
        } catch (Exception ignored) {

        }
        return view;

    }

    /**
     * Gives every item the same left and right offset and no vertical offset, so two neighbours
     * end up twice the spacing apart. With 8 px, items are 16 px apart and the first and last
     * items are 8 px from the edges.
     */
    public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spacing;

        public SpacingItemDecoration(Context context, int resId) {
            // Resolved once to whole pixels from a dimension resource id.
            spacing = context.getResources().getDimensionPixelSize(resId);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.set(spacing, 0, spacing, 0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            dataHolder.setUpdatedAt(System.currentTimeMillis());
            actionHandler.loadUserProfile();

        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * Sets two independent badge pairs from string flags. For badgePhoneVerified with
     * textEmailBadge, getProgressColor "1" shows the verified icon and text; otherwise a non-empty
     * getEmailAddress shows the not-yet-verified mark; otherwise both are hidden.
     * badgeEmailVerified with textPhoneBadge follows the same order using getSummary and
     * getJobTitle, so "1" wins even when the second value is empty.
     */
    public void bindVerificationBadges() {
        if ("1".equals(dataHolder.getProgressColor())) {
            badgePhoneVerified.setBackgroundResource(R.drawable.ic_verified);

            textEmailBadge.setVisibility(View.VISIBLE);
            textEmailBadge.setText(R.string.txt_already_verified);
            badgePhoneVerified.setVisibility(View.VISIBLE);

        } else if (!TextUtils.isEmpty(dataHolder.getEmailAddress())) {
            badgePhoneVerified.setVisibility(View.VISIBLE);
            badgePhoneVerified.setBackgroundResource(R.drawable.ic_mark_verified);

            textEmailBadge.setVisibility(View.VISIBLE);
            textEmailBadge.setText(R.string.not_yet_verified);

        } else {

            badgePhoneVerified.setVisibility(View.GONE);
            textEmailBadge.setVisibility(View.GONE);
        }

        if ("1".equals(dataHolder.getSummary())) {
            badgeEmailVerified.setVisibility(View.VISIBLE);
            badgeEmailVerified.setBackgroundResource(R.drawable.ic_verified);

            textPhoneBadge.setVisibility(View.VISIBLE);
            textPhoneBadge.setText(R.string.txt_already_verified);

        } else if (!TextUtils.isEmpty(dataHolder.getJobTitle())) {

            badgeEmailVerified.setVisibility(View.VISIBLE);
            badgeEmailVerified.setBackgroundResource(R.drawable.ic_mark_verified);

            textPhoneBadge.setVisibility(View.VISIBLE);
            textPhoneBadge.setText(R.string.not_yet_verified);

        } else {

            badgeEmailVerified.setVisibility(View.GONE);
            textPhoneBadge.setVisibility(View.GONE);
        }

    }

    /**
     * getCvUrl is shown as the objective text; null or empty shows the placeholder.
     */
    public void bindObjective() {
        if (TextUtils.isEmpty(dataHolder.getCvUrl())) {
            layoutObjectiveEmpty.setVisibility(View.VISIBLE);
            layoutObjective.setVisibility(View.GONE);
        } else {
            layoutObjectiveEmpty.setVisibility(View.GONE);
            layoutObjective.setVisibility(View.VISIBLE);
            textObjectiveBody.setText(dataHolder.getCvUrl());
        }

    }

    /**
     * getContext() of an attached fragment is its host activity, which must be a BaseActivity.
     * getPlaces must not return null, as it is neither checked nor wrapped in a try. Only the
     * adapter is replaced, keeping the horizontal manager and spacing from onCreateView.
     */
    public void bindUserPlaces() {
        if (dataHolder.getPlaces().size() > 0) {

            layoutUserPlaces.setVisibility(View.VISIBLE);
            layoutUserPlacesEmpty.setVisibility(View.GONE);
            userPlaces = new ArrayList<>();

            userPlaces = dataHolder.getPlaces();
            PlaceAdapter3 placeAdapter = new PlaceAdapter3((BaseActivity) getContext(), userPlaces, actionHandler);
            recyclerUserPlaces.setAdapter(placeAdapter);
        } else {
            layoutUserPlaces.setVisibility(View.GONE);

            layoutUserPlacesEmpty.setVisibility(View.VISIBLE);
        }

    }

    /**
     * layoutBadgeRow is this section's content container. Only the adapter is swapped, reusing the
     * manager and spacing from onCreateView. getJobLanguages must not return null, since there is
     * no check or try.
     */
    public void bindJobLanguages() {
        if (dataHolder.getJobLanguages().size() > 0) {
            layoutBadgeRow.setVisibility(View.VISIBLE);


            layoutLanguagesEmpty.setVisibility(View.GONE);
            languages = new ArrayList<>();

            languages = dataHolder.getJobLanguages();
            JobLanguageAdapter adapter = new JobLanguageAdapter((BaseActivity) getActivity(), languages, actionHandler);
            recyclerLanguages.setAdapter(adapter);
        } else {

            layoutBadgeRow.setVisibility(View.GONE);

            layoutLanguagesEmpty.setVisibility(View.VISIBLE);
        }

    }
}

/*
 * Drives the add-job-history form: two date pickers, a present-job switch, company and role
 * pickers, and a horizontal list of job categories fetched for the chosen roles. The
 * package-visible fields jobCategoryList, categoryAdapter, selectedIcon and loadingBar are shared
 * with JobCategoryCallback, which fills the list after showJobRoles starts a request. onAttach
 * must run before onCreateView, which binds the views and calls resetForm. setModel and
 * setController must come before user input. On save the form is copied into the model, and the
 * selected categories plus a derived id go to the controller.
 */
package app.profile.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import at.markushi.ui.CircleButton;

import java.util.ArrayList;
import java.util.Calendar;

import stringutil.StringUtils;
import app.profile.adapters.JobCategoryAdapter2;
import app.profile.contracts.EducationPresenter;
import app.profile.contracts.ProfileEditCallback;
import candidate.profile.CandidateProfile;
import app.strings.StringAppender;
import app.util.IdCombiner;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.ApiRequest;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.objects.JobCategory;
import vn.ca.hope.candidate.objects.JobRoleObj;
import vn.ca.hope.candidate.objects.User;
import vn.ca.hope.candidate.profile.activities.SuggestCompanyActivity;
import vn.ca.hope.candidate.profile.controllers.ProfileEditController;

public class ProfileJobFragment extends Fragment implements View.OnClickListener {
    /**
     * Raw list that backs categoryAdapter. The adapter holds this same reference, so
     * JobCategoryCallback can append JobCategory items and notify without rebuilding the adapter.
     */
    ArrayList jobCategoryList;
    JobCategoryAdapter2 categoryAdapter;
    ImageView selectedIcon;
    ProgressBar loadingBar;
    private ArrayList<JobCategory> selectedCategories;
    private RelativeLayout jobRoleRow;
    private RecyclerView jobRoleList;
    private ImageView expandArrow;
    private BaseActivity activity;
    private LinearLayout contentLayout;
    private EducationPresenter model;
    private TextView companyText, jobRoleText, startDateText, endDateText;
    private ProgressBar spinner;
    private CircleButton closeButton, saveButton;
    private ProfileEditCallback controller;
    private EditText descriptionEdit;
    private ScrollView scrollView;
    private Switch presentSwitch;
    private RelativeLayout endDateLayout, scrollAnchor;
    private LinearLayout dateRow, dropdownLayout;
    /**
     * month and year are shared by resetForm and both date pickers; each picker click overwrites
     * them from its label, so they hold whichever date was parsed last. presentFlag is 1 while the
     * present switch is on, else 0.
     */
    private int year, month, presentFlag = 0;
    /**
     * Values saved to the model. resetForm fills them in year-dash-month order, the reverse of the
     * labels' month-dash-year text.
     */
    private String startDateValue = "", endDateValue = "";

    /**
     * Puts the form in its blank state: save button shown, text cleared, start date ten years
     * before the current month, end date at the current month. Calendar.MONTH is zero-based, so
     * with month index 2 and year Y the start label reads "3-(Y-10)" and startDateValue
     * "(Y-10)-3". Needs bound views and an attached activity.
     */
    public void resetForm() {
        saveButton.setVisibility(View.VISIBLE);
        spinner.setVisibility(View.GONE);
        Calendar cal = Calendar.getInstance();
        companyText.setHint(getContext().getString(R.string.add_work_place));
        jobRoleText.setHint(getContext().getString(R.string.add_industry));
        companyText.setText("");
        jobRoleText.setText("");
        descriptionEdit.setText("");
        year = cal.get(Calendar.YEAR);
        month = cal.get(Calendar.MONTH);
        startDateText.setText((month + 1) + "-" + (year - 10));
        endDateText.setText((month + 1) + "-" + (year));
        // If the switch was on and its listener is attached, unchecking it fires that listener,
        // which resets presentFlag to 0 and updates the model.
        presentSwitch.setChecked(false);
        startDateValue = (year - 10) + "-" + (month + 1);
        endDateValue = (year) + "-" + (month + 1);
        // Converts 142dp to pixels for the screen density and moves the dropdown up by that much
        // at once (zero duration); showJobRoles slides it back to 0.
        int jobRoleHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 142, activity.getResources().getDisplayMetrics());
        this.dropdownLayout.animate().translationY(-(jobRoleHeight)).setDuration(0);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException unless the host is a BaseActivity; resetForm and the layout
        // manager rely on this field.
        activity = (BaseActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.profile_job_layout, container, false);

        // A failure while binding or wiring is logged and the partly set up view is returned, so
        // every step after the failing line, including resetForm and later listeners, is skipped.
        try {
            companyText = (TextView) v.findViewById(R.id.work_place);
            jobRoleText = (TextView) v.findViewById(R.id.job_role);
            startDateText = (TextView) v.findViewById(R.id.start_date_text);
            endDateText = (TextView) v.findViewById(R.id.end_date_text);
            closeButton = (CircleButton) v.findViewById(R.id.close_button);
            saveButton = (CircleButton) v.findViewById(R.id.done_button);
            spinner = (ProgressBar) v.findViewById(R.id.progressBar);
            descriptionEdit = (EditText) v.findViewById(R.id.job_description_text);
            presentSwitch = v.findViewById(R.id.working_here);
            endDateLayout = (RelativeLayout) v.findViewById(R.id.end_date_layout);
            dateRow = (LinearLayout) v.findViewById(R.id.date_row);
            scrollView = (ScrollView) v.findViewById(R.id.scrollView);
            scrollAnchor = (RelativeLayout) v.findViewById(R.id.anchor_layout);
            jobRoleRow = (RelativeLayout) v.findViewById(R.id.job_role_row);
            jobRoleList = (RecyclerView) v.findViewById(R.id.job_role_list);
            expandArrow = (ImageView) v.findViewById(R.id.expand_arrow);
            contentLayout = (LinearLayout) v.findViewById(R.id.content_layout);

            jobRoleRow.setOnClickListener(ProfileJobFragment.this);
            expandArrow.setOnClickListener(ProfileJobFragment.this);
            contentLayout.setVisibility(View.VISIBLE);
            dropdownLayout = (LinearLayout) v.findViewById(R.id.dropdown_layout);
            selectedIcon = (ImageView) v.findViewById(R.id.selected_icon);
            loadingBar = (ProgressBar) v.findViewById(R.id.loading_bar);
            loadingBar.setVisibility(View.GONE);
            User.getLocalUser(activity);
            selectedCategories = new ArrayList<>();
            jobCategoryList = new ArrayList();
            // The adapter and JobCategoryCallback share jobCategoryList, so it is created before
            // the adapter and afterwards only cleared, never reassigned.
            categoryAdapter = new JobCategoryAdapter2(jobCategoryList, getContext());
            jobRoleList.setLayoutManager(new LinearLayoutManager(ProfileJobFragment.this.activity, LinearLayoutManager.HORIZONTAL, false));

            jobRoleList.setAdapter(categoryAdapter);
            // Runs before the switch listener is attached, so setChecked(false) here does not
            // touch the model.
            resetForm();

            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // matches("") is true only for an empty string. With neither company nor role
                    // entered, the edit is dropped without asking; otherwise a confirm dialog
                    // stands before the cancel.
                    if (companyText.getText().toString().matches("") && jobRoleText.getText().toString().matches("")) {
                        ((ProfileEditController) controller).cancelJobHistoryEdit();
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setMessage(ProfileJobFragment.this.getString(R.string.on_delete_experience));

                        builder.setPositiveButton(ProfileJobFragment.this.getString(R.string.delete), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ((ProfileEditController) controller).cancelJobHistoryEdit();
                            }
                        });

                        builder.setNegativeButton(ProfileJobFragment.this.getString(R.string.cancel_button), new DismissClickListener());

                        builder.show();
                    }
                }
            });

            // Copies the form into the model, with an empty end value while the present switch is
            // on, then collects the categories whose getSelected() is 1.
            saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((CandidateProfile) model).setTitle(companyText.getText().toString().trim());
                    ((CandidateProfile) model).setSummary(jobRoleText.getText().toString().trim());
                    ((CandidateProfile) model).setObjective(descriptionEdit.getText().toString().trim());
                    ((CandidateProfile) model).setListIndex(1);
                    ((CandidateProfile) model).setNickname(startDateValue);
                    ((CandidateProfile) model).setAvatarUrl(presentSwitch.isChecked() ? "" : endDateValue);
                    ((CandidateProfile) model).setExperienceYears(presentFlag);
                    selectedCategories.clear();
                    for (JobCategory category : (ArrayList<JobCategory>) jobCategoryList) {
                        if (category.getSelected() == 1) {
                            selectedCategories.add(category);
                        }
                    }
                    // The id stays 0 when no category is selected and is then sent as "0".
                    // Otherwise IdCombiner derives it from the start and end values just stored in
                    // the model.
                    int jobCategoryId = 0;
                    if (selectedCategories.size() > 0) {
                        jobCategoryId = IdCombiner.combine(((CandidateProfile) model).getNickname(), ((CandidateProfile) model).getAvatarUrl());
                    }
                    ((ProfileEditController) controller).saveJobHistoryAdd(selectedCategories, String.valueOf(jobCategoryId));
                }
            });

            startDateText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MonthYearPickerDialog monthYearPickerDialog;
                    // An empty label keeps month and year from earlier. Otherwise the label must
                    // be digits on each side of one dash: "3-YYYY" sets month to 3.
                    if (startDateText.getText().equals("")) {
                        monthYearPickerDialog = new MonthYearPickerDialog(getActivity());
                    } else {
                        String rawDate = startDateText.getText().toString();
                        String[] arrDate = rawDate.split("-");
                        month = Integer.parseInt(arrDate[0]);
                        year = Integer.parseInt(arrDate[1]);
                        monthYearPickerDialog = new MonthYearPickerDialog(getActivity());
                    }
                    // The first builder and the label go to appendAndSet; the second builder
                    // yields startDateValue, which is also written to the model right away rather
                    // than only on save.
                    DialogInterface.OnClickListener startDateListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            TextView dateView = startDateText;
                            StringBuilder displayBuilder = new StringBuilder();
                            StringUtils.appendMonth(monthYearPickerDialog, 1, displayBuilder, "-");
                            AppEventUtils.appendAndSet(monthYearPickerDialog, displayBuilder, dateView);
                            StringBuilder valueBuilder = new StringBuilder();
                            CropShapeUtils.appendSeparated(monthYearPickerDialog, valueBuilder, "-");
                            startDateValue = EnumCodes.appendOffset(monthYearPickerDialog, 1, valueBuilder);
                            ((CandidateProfile) model).setNickname(startDateValue);
                        }
                    };
                    // Labels hold a one-based month, so 1 is subtracted: label month 3 is passed
                    // to the picker as 2.
                    monthYearPickerDialog.setup(month - 1, year, startDateListener);
                    monthYearPickerDialog.show();
                }
            });

            endDateText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MonthYearPickerDialog monthYearPickerDialog;
                    // Same parsing as the start label, writing the same shared month and year
                    // fields.
                    if (endDateText.getText().equals("")) {
                        monthYearPickerDialog = new MonthYearPickerDialog(getActivity());
                    } else {
                        String rawDate = endDateText.getText().toString();
                        String[] arrDate = rawDate.split("-");
                        month = Integer.parseInt(arrDate[0]);
                        year = Integer.parseInt(arrDate[1]);
                        monthYearPickerDialog = new MonthYearPickerDialog(getActivity());
                    }
                    // Mirrors the start listener, storing endDateValue and writing it to the model
                    // via setAvatarUrl. Save later replaces it with an empty string if the present
                    // switch is on.
                    DialogInterface.OnClickListener endDateListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            TextView dateView = endDateText;
                            StringBuilder displayBuilder = new StringBuilder();
                            StringUtils.appendMonth(monthYearPickerDialog, 1, displayBuilder, "-");
                            AppEventUtils.appendAndSet(monthYearPickerDialog, displayBuilder, dateView);
                            StringBuilder valueBuilder = new StringBuilder();
                            CropShapeUtils.appendSeparated(monthYearPickerDialog, valueBuilder, "-");
                            endDateValue = EnumCodes.appendOffset(monthYearPickerDialog, 1, valueBuilder);
                            ((CandidateProfile) model).setAvatarUrl(endDateValue);
                        }
                    };
                    monthYearPickerDialog.setup(month - 1, year, endDateListener);
                    monthYearPickerDialog.show();
                }
            });

            presentSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // INVISIBLE hides the end date views but keeps their space, so the layout does
                    // not shift. The flag reaches the model here and again on save.
                    if (isChecked) {
                        endDateLayout.setVisibility(View.INVISIBLE);
                        dateRow.setVisibility(View.INVISIBLE);
                        presentFlag = 1;
                    } else {
                        endDateLayout.setVisibility(View.VISIBLE);
                        dateRow.setVisibility(View.VISIBLE);
                        presentFlag = 0;
                    }
                    ((CandidateProfile) model).setExperienceYears(presentFlag);
                }
            });

            companyText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((CandidateProfile) model).setListIndex(1);
                    // List index 1 is set before the company suggestion screen starts;
                    // showCompanyName later copies the model's remark into this label.
                    SuggestCompanyActivity.start((ProfileEditController) controller);
                }
            });

            jobRoleText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((CandidateProfile) model).setListIndex(1);
                    ((ProfileEditController) controller).showJobRolesAgain();
                }
            });

            descriptionEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Posting defers the scroll until the current click has been handled, so it
                    // uses the anchor's top after any pending layout.
                    scrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.scrollTo(0, scrollAnchor.getTop());
                        }
                    });
                }
            });
        } catch (Exception ex) {
            ErrorLogger.log(ex);
        }
        return v;
    }

    @Override
    public void onClick(View view) {
        // The role row and the arrow both toggle the category list by its tag: "open" hides the
        // list and sets the arrow to 0 degrees, and any other tag shows it and turns the arrow to
        // 180. The list needs a tag before the first click.
        switch (view.getId()) {
            case R.id.job_role_row:
            case R.id.expand_arrow:
                if (this.jobRoleList.getTag().equals("open")) {
                    this.jobRoleList.setVisibility(View.GONE);
                    this.jobRoleList.setTag("close");
                    this.expandArrow.setRotation(0);
                    return;
                }
                this.jobRoleList.setVisibility(View.VISIBLE);
                this.jobRoleList.setTag("open");
                this.expandArrow.setRotation(180);
                return;
            default:
                return;
        }
    }

    public void setModel(EducationPresenter profileModel) {
        model = profileModel;
    }

    public void setController(ProfileEditCallback profileController) {
        controller = profileController;
    }

    /**
     * Only a non-empty remark replaces the label, so an empty one keeps the current company text.
     */
    public void showCompanyName() {
        if (!TextUtils.isEmpty(((CandidateProfile) model).getRemark())) {
            companyText.setText(((CandidateProfile) model).getRemark());
        }
    }

    /**
     * Joins the model's role names with commas (roles A and B give "A,B"), shows the result,
     * slides the dropdown into view over 500 ms and requests categories for that string. The
     * results arrive in JobCategoryCallback, which appends them to jobCategoryList.
     */
    public void showJobRoles() {
        ArrayList<JobRoleObj> jobRoles = ((CandidateProfile) model).getDesiredRoles();
        if (jobRoles.size() > 0) {
            String value = "";
            for (int i = 0; i < jobRoles.size(); i++) {
                if (!TextUtils.isEmpty(value)) {
                    value = StringAppender.concat(value, ",").append(jobRoles.get(i).getJob_role_name()).toString();
                } else {
                    value = jobRoles.get(i).getJob_role_name();
                }
            }
            jobRoleText.setText(value);
            dropdownLayout.animate().translationY(0).setDuration(500);

            selectedIcon.setVisibility(View.VISIBLE);
            // Cleared before the request so categories for earlier roles do not stay in the list.
            jobCategoryList.clear();
            JobCategoryCallback apiCallback = new JobCategoryCallback(this, value);
            new ApiRequest(getContext(), apiCallback).execute();
        } else {
            // With no roles, the text is cleared and the label is shown as a hint.
            jobRoleText.setText("");
            jobRoleText.setHint(getContext().getString(R.string.add_industry));

        }
    }

    /**
     * Swaps the save button for the spinner; hideProgress and resetForm bring the button back.
     */
    public void showProgress() {
        saveButton.setVisibility(View.GONE);
        spinner.setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        saveButton.setVisibility(View.VISIBLE);
        spinner.setVisibility(View.GONE);
    }
}

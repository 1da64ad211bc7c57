/*
 * Edits one job-history entry of a candidate profile: onCreateView wires the form, bindJobHistory
 * fills it from an existing entry, and the save button copies company, role, description, dates
 * and the current flag into the CandidateProfile model before handing the selected categories to
 * the ProfileEditController. setPresenter and setController must be called before any click, since
 * every handler casts those two fields. Dates are shown as month-year but kept as year-month in
 * startDate and endDate, and the pickers also write them to the model's nickname and avatar URL,
 * which save combines into the sector id. Role names trigger a server fetch that refills the
 * category list behind the horizontal recycler.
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

import app.profile.adapters.JobCategoryAdapter2;

import at.markushi.ui.CircleButton;

import app.util.IdCombiner;

import app.profile.contracts.EducationPresenter;
import app.profile.contracts.ProfileEditCallback;

import candidate.profile.CandidateProfile;

import app.strings.StringAppender;

import stringutil.StringUtils;

import app.util.EditTextUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.ApiRequest;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.objects.CandidateJobDetailObj;
import vn.ca.hope.candidate.objects.JobCategory;
import vn.ca.hope.candidate.objects.JobHistory;
import vn.ca.hope.candidate.objects.JobRoleObj;
import vn.ca.hope.candidate.objects.User;
import vn.ca.hope.candidate.profile.activities.SuggestCompanyActivity;
import vn.ca.hope.candidate.profile.controllers.ProfileEditController;

/**
 * The fragment is its own click listener so the role header and the expand arrow share one toggle
 * handler.
 */
public class JobHistoryFragment extends Fragment implements View.OnClickListener {
    private BaseActivity hostActivity;
    private EducationPresenter jobEditModel;
    private ProfileEditCallback profileController;
    private CircleButton deleteButton;
    private ArrayList<JobRoleObj> roles;
    private LinearLayout roleSummaryLayout;
    /**
     * Rebuilt on each save from the categories whose selected flag is 1.
     */
    private ArrayList<JobCategory> selectedCategories;
    /**
     * The same list instance backs roleAdapter, so it is cleared and filled in place rather than
     * replaced.
     */
    private ArrayList<JobCategory> categories;
    private RecyclerView roleRecyclerView;
    private RelativeLayout expandLayout;
    private JobCategoryAdapter2 roleAdapter;
    private ImageView expandArrow;
    private TextView endDateText;
    private TextView startDateText;
    private TextView companyText;
    private ProgressBar progressBar;
    private ImageView roleIcon;
    private EditText jobDescriptionEdit;
    private Switch currentSwitch;
    private LinearLayout endDateInputLayout;
    private ScrollView scrollView;
    private RelativeLayout descriptionLayout;
    private RelativeLayout endDateLayout;
    private TextView jobRoleText;
    /**
     * startMonth is zero-based like Calendar.MONTH; both fields seed whichever date picker opens
     * with an empty label, and parsing either label overwrites them.
     */
    private int startMonth;
    private int startYear;
    /**
     * 1 when the job is marked current, else 0; the switch listener and the save handler both keep
     * it in step with the switch.
     */
    private int isCurrent = 0;
    /**
     * Company and role as loaded by bindJobHistory; the delete button compares the labels against
     * them to decide whether to ask first.
     */
    private String originalRole;
    private String originalCompany;
    /**
     * Kept in year-month form, as written by the pickers or loaded from the entry; empty until one
     * of those runs.
     */
    private String startDate = "";
    private String endDate = "";
    private ArrayList<CandidateJobDetailObj> jobDetails;
    private CircleButton saveButton;

    /**
     * Shows the model's desired roles as one comma-joined label, slides the role panel in and
     * fetches categories for that text; with no roles it clears the label and shows the hint
     * instead.
     */
    public void showSelectedRoles() {
        ArrayList<JobRoleObj> localRoles = ((CandidateProfile) this.jobEditModel).getDesiredRoles();
        if (localRoles.size() > 0) {
            String roleValues = "";
            for (int i = 0; i < localRoles.size(); i++) {
                // A comma is added only once the text is non-empty, so names "", "A", "B" give
                // "A,B" with no leading comma.
                if (!TextUtils.isEmpty(roleValues)) {
                    roleValues = StringAppender.concat(roleValues, ",").append(localRoles.get(i).getJob_role_name()).toString();
                } else {
                    roleValues = localRoles.get(i).getJob_role_name();
                }
            }
            // 145 dp in pixels, e.g. 290 px at density 2; the panel jumps up by that much at once,
            // then animates back to 0 over 500 ms.
            int roleIndex = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 145.0f, this.hostActivity.getResources().getDisplayMetrics());
            this.roleSummaryLayout.animate().translationY(-roleIndex).setDuration(0L);
            this.roleIcon.setVisibility(View.VISIBLE);
            this.jobRoleText.setText(roleValues);
            this.roleSummaryLayout.animate().translationY(0.0f).setDuration(500L);
            // The joined label is the query, so the server gets all role names in one string.
            fetchJobCategories(roleValues);
            return;
        }
        this.jobRoleText.setText("");
        this.jobRoleText.setHint(getContext().getString(R.string.hint_job_role));
    }

    /**
     * All lookups and listeners sit in one try, so an exception is logged and the root view is
     * still returned with whatever was wired up before it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle b) {
        View divider;
        View rootView = inflater.inflate(R.layout.job_edit_look_dialog, parent, false);
        try {
            this.saveButton = rootView.findViewById(R.id.upload_job_btn);
            this.startDateText = rootView.findViewById(R.id.job_start_date);
            this.endDateText = rootView.findViewById(R.id.job_end_date);
            this.companyText = rootView.findViewById(R.id.job_company_name);
            this.deleteButton = rootView.findViewById(R.id.job_remove_btn);
            this.jobRoleText = rootView.findViewById(R.id.job_role);
            this.progressBar = rootView.findViewById(R.id.upload_job_progress);
            this.currentSwitch = rootView.findViewById(R.id.job_current);
            this.jobDescriptionEdit = rootView.findViewById(R.id.job_desc);
            this.endDateLayout = rootView.findViewById(R.id.end_date_layout);
            this.endDateInputLayout = rootView.findViewById(R.id.end_date_input_layout);
            this.descriptionLayout = rootView.findViewById(R.id.desc_layout);
            this.scrollView = rootView.findViewById(R.id.scroll_view);
            divider = rootView.findViewById(R.id.view_divider1);
            divider.setVisibility(View.VISIBLE);
            this.roleSummaryLayout = rootView.findViewById(R.id.role_layout);
            this.roleIcon = rootView.findViewById(R.id.role_arrow);
            // Reassigns progressBar, so from here on it refers to loading_progress rather than the
            // upload view looked up above; showContent and bindJobHistory hide this view.
            this.progressBar = rootView.findViewById(R.id.loading_progress);
            this.progressBar.setVisibility(View.GONE);
            this.expandLayout = rootView.findViewById(R.id.role_layout_open);
            this.roleRecyclerView = rootView.findViewById(R.id.role_recycler);
            this.expandArrow = rootView.findViewById(R.id.arrow_expand);
            this.expandLayout.setOnClickListener(this);
            this.expandArrow.setOnClickListener(this);
            User.getLocalUser(this.hostActivity);
            this.selectedCategories = new ArrayList<>();
            this.categories = new ArrayList<>();
            this.roleAdapter = new JobCategoryAdapter2(this.categories, getContext());
            // Orientation 0 is LinearLayoutManager.HORIZONTAL, so categories scroll sideways.
            this.roleRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), 0, false));
            this.roleRecyclerView.setAdapter(this.roleAdapter);
            Calendar currentDate = Calendar.getInstance();
            // Calendar fields 1 and 2 are YEAR and MONTH; the month is zero-based, so both pickers
            // open at the current month by default.
            this.startYear = currentDate.get(1);
            this.startMonth = currentDate.get(2);
            this.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // When neither label has changed since bindJobHistory, the add is cancelled
                    // without asking; if bindJobHistory never ran, the originals are null, equals
                    // fails and the confirmation shows.
                    if (JobHistoryFragment.this.companyText.getText().toString().equals(JobHistoryFragment.this.originalCompany) && JobHistoryFragment.this.jobRoleText.getText().toString().equals(JobHistoryFragment.this.originalRole)) {
                        ((ProfileEditController) JobHistoryFragment.this.profileController).cancelJobHistoryAdd();
                        return;
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(JobHistoryFragment.this.getActivity());
                    builder.setMessage(JobHistoryFragment.this.getString(R.string.confirm_to_remove));
                    // Only the positive button cancels the add; the negative one just closes the
                    // dialog.
                    builder.setPositiveButton(JobHistoryFragment.this.getString(R.string.OK), new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialogInterface, int i) {
                            ((ProfileEditController) JobHistoryFragment.this.profileController).cancelJobHistoryAdd();
                        }
                    });
                    builder.setNegativeButton(JobHistoryFragment.this.getString(R.string.NO), new DismissClickListener());
                    builder.show();
                }
            });
            this.saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((CandidateProfile) JobHistoryFragment.this.jobEditModel).setEmail(JobHistoryFragment.this.companyText.getText().toString().trim());
                    // The company went in through setEmail above; the role label is copied only
                    // when non-empty, so a blank label keeps the model's earlier summary.
                    if (JobHistoryFragment.this.jobRoleText.getText() != null && !TextUtils.isEmpty(JobHistoryFragment.this.jobRoleText.getText().toString())) {
                        ((CandidateProfile) JobHistoryFragment.this.jobEditModel).setSummary(JobHistoryFragment.this.jobRoleText.getText().toString());
                    }
                    // The description is copied as is, so an empty one clears the earlier objective value.
                    if (JobHistoryFragment.this.jobDescriptionEdit.getText() != null) {
                        ((CandidateProfile) JobHistoryFragment.this.jobEditModel).setObjective(JobHistoryFragment.this.jobDescriptionEdit.getText().toString());
                    }
                    ((CandidateProfile) JobHistoryFragment.this.jobEditModel).setDateOfBirth(JobHistoryFragment.this.startDate);
                    // The switch is re-read here rather than trusting isCurrent; a current job
                    // sends an empty end date through setGender, otherwise the stored endDate.
                    if (JobHistoryFragment.this.currentSwitch.isChecked()) {
                        JobHistoryFragment.this.isCurrent = 1;
                        ((CandidateProfile) JobHistoryFragment.this.jobEditModel).setExperienceYears(JobHistoryFragment.this.isCurrent);
                        ((CandidateProfile) JobHistoryFragment.this.jobEditModel).setGender("");
                    } else {
                        JobHistoryFragment.this.isCurrent = 0;
                        ((CandidateProfile) JobHistoryFragment.this.jobEditModel).setExperienceYears(JobHistoryFragment.this.isCurrent);
                        ((CandidateProfile) JobHistoryFragment.this.jobEditModel).setGender(JobHistoryFragment.this.endDate);
                    }
                    ((CandidateProfile) JobHistoryFragment.this.jobEditModel).setListIndex(2);
                    // Cleared first so repeated saves don't pile up duplicates from earlier
                    // clicks.
                    JobHistoryFragment.this.selectedCategories.clear();
                    Iterator it = JobHistoryFragment.this.categories.iterator();
                    while (it.hasNext()) {
                        JobCategory category = (JobCategory) it.next();
                        if (category.getSelected() == 1) {
                            JobHistoryFragment.this.selectedCategories.add(category);
                        }
                    }
                    // With no selected category the id sent is "0"; otherwise it is combined from
                    // the model's nickname and avatar URL, which in this class only the start and
                    // end pickers set.
                    int sectorId = 0;
                    if (JobHistoryFragment.this.selectedCategories.size() > 0) {
                        sectorId = IdCombiner.combine(((CandidateProfile) JobHistoryFragment.this.jobEditModel).getNickname(), ((CandidateProfile) JobHistoryFragment.this.jobEditModel).getAvatarUrl());
                    }
                    ((ProfileEditController) JobHistoryFragment.this.profileController).saveJobHistoryEdit(JobHistoryFragment.this.selectedCategories, String.valueOf(sectorId));
                }
            });
            this.startDateText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MonthYearPickerDialog pickerDialog;
                    int month;
                    int year;
                    DialogInterface.OnClickListener listener;
                    // Both branches install the same result listener; they differ only in how
                    // month and year are seeded.
                    if (JobHistoryFragment.this.startDateText.getText().equals("")) {
                        pickerDialog = new MonthYearPickerDialog(JobHistoryFragment.this.getActivity());
                        // When the text is empty, the picker opens from the startMonth and
                        // startYear fields.
                        month = JobHistoryFragment.this.startMonth;
                        year = JobHistoryFragment.this.startYear;
                        MonthYearPickerDialog capturedPicker = pickerDialog;
                        listener = new DialogInterface.OnClickListener() {
                            @Override
                            public final void onClick(DialogInterface dialogInterface, int i) {
                                // Shown as month-year, stored as year-month
                                StringBuilder displayBuilder = new StringBuilder();
                                StringUtils.appendMonth(capturedPicker, 1, displayBuilder, "-");
                                AppEventUtils.appendAndSet(capturedPicker, displayBuilder, JobHistoryFragment.this.startDateText);
                                StringBuilder valueBuilder = new StringBuilder();
                                CropShapeUtils.appendSeparated(capturedPicker, valueBuilder, "-");
                                // This year-month string is what save later passes to
                                // setDateOfBirth, and setNickname puts the same value where the
                                // sector id reads it.
                                JobHistoryFragment.this.startDate = EnumCodes.appendOffset(capturedPicker, 1, valueBuilder);
                                ((CandidateProfile) JobHistoryFragment.this.jobEditModel).setNickname(JobHistoryFragment.this.startDate);
                            }
                        };
                    } else {
                        // The display text is "month-year", so [0] is the month and [1] the year.
                        // For example, "5-Y" gives month index 4, which the picker gets.
                        String[] date = JobHistoryFragment.this.startDateText.getText().toString().split("-");
                        // This runs in the click handler, outside the try in onCreateView, so a
                        // label without a dash or with non-digits throws here.
                        JobHistoryFragment.this.startMonth = Integer.parseInt(date[0]) - 1;
                        JobHistoryFragment.this.startYear = Integer.parseInt(date[1]);
                        pickerDialog = new MonthYearPickerDialog(JobHistoryFragment.this.getActivity());
                        month = JobHistoryFragment.this.startMonth;
                        year = JobHistoryFragment.this.startYear;
                        MonthYearPickerDialog capturedPicker = pickerDialog;
                        listener = new DialogInterface.OnClickListener() {

                            @Override
                            public final void onClick(DialogInterface dialogInterface, int i) {
                                StringBuilder displayBuilder = new StringBuilder();
                                StringUtils.appendMonth(capturedPicker, 1, displayBuilder, "-");
                                AppEventUtils.appendAndSet(capturedPicker, displayBuilder, JobHistoryFragment.this.startDateText);
                                StringBuilder valueBuilder = new StringBuilder();
                                CropShapeUtils.appendSeparated(capturedPicker, valueBuilder, "-");
                                JobHistoryFragment.this.startDate = EnumCodes.appendOffset(capturedPicker, 1, valueBuilder);
                                ((CandidateProfile) JobHistoryFragment.this.jobEditModel).setNickname(JobHistoryFragment.this.startDate);
                            }
                        };
                    }
                    pickerDialog.setup(month, year, listener);
                    pickerDialog.show();
                }
            });
            this.endDateText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MonthYearPickerDialog pickerDialog;
                    int month;
                    int year;
                    DialogInterface.OnClickListener listener;
                    // With an empty label the end picker opens at startMonth and startYear, i.e.
                    // the last date parsed from either label or else the current month.
                    if (JobHistoryFragment.this.endDateText.getText().equals("")) {
                        pickerDialog = new MonthYearPickerDialog(JobHistoryFragment.this.getActivity());
                        month = JobHistoryFragment.this.startMonth;
                        year = JobHistoryFragment.this.startYear;
                        MonthYearPickerDialog capturedPicker = pickerDialog;
                        listener = new DialogInterface.OnClickListener() {

                            @Override
                            public final void onClick(DialogInterface dialogInterface, int i) {
                                StringBuilder displayBuilder = new StringBuilder();
                                StringUtils.appendMonth(capturedPicker, 1, displayBuilder, "-");
                                AppEventUtils.appendAndSet(capturedPicker, displayBuilder, JobHistoryFragment.this.endDateText);
                                StringBuilder valueBuilder = new StringBuilder();
                                CropShapeUtils.appendSeparated(capturedPicker, valueBuilder, "-");
                                // Stored in year-month form; save sends it through setGender
                                // unless the job is current, and setAvatarUrl feeds the sector id.
                                JobHistoryFragment.this.endDate = EnumCodes.appendOffset(capturedPicker, 1, valueBuilder);
                                ((CandidateProfile) JobHistoryFragment.this.jobEditModel).setAvatarUrl(JobHistoryFragment.this.endDate);
                            }
                        };
                    } else {
                        String[] end_date = JobHistoryFragment.this.endDateText.getText().toString().split("-");
                        // Parsing the end label writes into startMonth and startYear, so a later
                        // start picker with an empty label opens at this end date.
                        JobHistoryFragment.this.startMonth = Integer.parseInt(end_date[0]) - 1;
                        JobHistoryFragment.this.startYear = Integer.parseInt(end_date[1]);
                        pickerDialog = new MonthYearPickerDialog(JobHistoryFragment.this.getActivity());
                        month = JobHistoryFragment.this.startMonth;
                        year = JobHistoryFragment.this.startYear;
                        MonthYearPickerDialog capturedPicker = pickerDialog;
                        listener = new DialogInterface.OnClickListener() {

                            @Override
                            public final void onClick(DialogInterface dialogInterface, int i) {
                                StringBuilder displayBuilder = new StringBuilder();
                                StringUtils.appendMonth(capturedPicker, 1, displayBuilder, "-");
                                AppEventUtils.appendAndSet(capturedPicker, displayBuilder, JobHistoryFragment.this.endDateText);
                                StringBuilder valueBuilder = new StringBuilder();
                                CropShapeUtils.appendSeparated(capturedPicker, valueBuilder, "-");
                                JobHistoryFragment.this.endDate = EnumCodes.appendOffset(capturedPicker, 1, valueBuilder);
                                ((CandidateProfile) JobHistoryFragment.this.jobEditModel).setAvatarUrl(JobHistoryFragment.this.endDate);
                            }
                        };
                    }
                    pickerDialog.setup(month, year, listener);
                    pickerDialog.show();
                }
            });
            this.currentSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    if (isChecked) {
                        JobHistoryFragment.this.isCurrent = 1;
                        ((CandidateProfile) JobHistoryFragment.this.jobEditModel).setExperienceYears(JobHistoryFragment.this.isCurrent);
                        // INVISIBLE rather than GONE keeps the end-date rows' space, so the form
                        // does not shift when the switch toggles; the model is updated at once,
                        // not only on save.
                        JobHistoryFragment.this.endDateInputLayout.setVisibility(View.INVISIBLE);
                        JobHistoryFragment.this.endDateLayout.setVisibility(View.INVISIBLE);
                        return;
                    }
                    JobHistoryFragment.this.isCurrent = 0;
                    ((CandidateProfile) JobHistoryFragment.this.jobEditModel).setExperienceYears(JobHistoryFragment.this.isCurrent);
                    JobHistoryFragment.this.endDateInputLayout.setVisibility(View.VISIBLE);
                    JobHistoryFragment.this.endDateLayout.setVisibility(View.VISIBLE);
                }
            });
            this.companyText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((CandidateProfile) JobHistoryFragment.this.jobEditModel).setListIndex(2);
                    // List index 2 is set just before leaving the form, as the role and save
                    // handlers also do.
                    ProfileEditController controller = (ProfileEditController) JobHistoryFragment.this.profileController;
                    SuggestCompanyActivity.start(controller);
                }
            });
            this.jobRoleText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((CandidateProfile) JobHistoryFragment.this.jobEditModel).setListIndex(2);
                    ((ProfileEditController) JobHistoryFragment.this.profileController).showJobRoles();
                }
            });
            this.jobDescriptionEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Posting defers the scroll to a later pass of the UI thread's queue, after
                    // pending layout, so getTop() reflects the laid-out position.
                    JobHistoryFragment.this.scrollView.post(new Runnable() {

                        @Override
                        public final void run() {
                            JobHistoryFragment.this.scrollView.scrollTo(0, JobHistoryFragment.this.descriptionLayout.getTop());
                        }
                    });
                }
            });
            // The role panel starts 148 dp above its resting place; showSelectedRoles and
            // bindJobHistory animate it back to 0.
            int dimenPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 148.0f, this.hostActivity.getResources().getDisplayMetrics());
            this.roleSummaryLayout.animate().translationY(-dimenPx).setDuration(0L);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return rootView;
    }

    /**
     * Replaces the category list with the server's answer for the query. Only status 1 adds
     * entries. The adapter is refreshed after the clear and again when at least one arrived.
     */
    private void fetchJobCategories(String query) {
        // Clearing and notifying before the request removes old entries at once, even if the
        // request fails, since onFailure does nothing.
        this.categories.clear();
        this.roleAdapter.notifyDataSetChanged();
        ApiRequest.ApiCallback callback = new ApiRequest.ApiCallback() {
            @Override
            public final void handleResponse(JSONObject jSONObject) {
                try {
                    // Any status other than 1 leaves the list empty; a parse error part-way keeps
                    // the entries added so far but skips the notify.
                    if (jSONObject.getInt("status") == 1) {
                        JSONArray data = jSONObject.getJSONArray("data");
                        for (int i = 0; i < data.length(); i++) {
                            JobCategory category = new JobCategory();
                            category.parseJsonToObject(data.getJSONObject(i));
                            JobHistoryFragment.this.categories.add(category);
                        }
                        if (JobHistoryFragment.this.categories.size() > 0) {
                            JobHistoryFragment.this.roleIcon.setVisibility(View.VISIBLE);
                            JobHistoryFragment.this.roleAdapter.notifyDataSetChanged();
                        }
                    }
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
            }

            @Override
            public final void onFailure() {
            }

            @Override
            public final String buildRequestBody(CandidateApiClient candidateApiClient) {
                // The query is passed unchanged: a comma-joined name list from showSelectedRoles
                // or the single job title from bindJobHistory.
                return candidateApiClient.getJobCategoriesByRole(query);
            }

            @Override
            public final void onStart() {
            }
        };
        // Nothing here cancels an earlier request, so each call's answer appends to whatever the
        // list holds when it arrives.
        new ApiRequest(getContext(), callback).execute();
    }

    /**
     * Fills the form from an existing entry and remembers company and role for the delete check;
     * any exception, such as a date without a dash, is logged and stops the remaining steps.
     */
    public void bindJobHistory(JobHistory jobHistory) {
        try {
            this.saveButton.setVisibility(View.VISIBLE);
            this.progressBar.setVisibility(View.GONE);
            this.originalCompany = jobHistory.getJob_company();
            this.companyText.setText(this.originalCompany);
            this.startDate = jobHistory.getDate_start();
            Calendar currentDate = Calendar.getInstance();
            int year = currentDate.get(1);
            int month = currentDate.get(2);
            // An empty end date leaves endDate as it was, "" on a fresh fragment.
            if (!TextUtils.isEmpty(jobHistory.getDate_end())) {
                this.endDate = jobHistory.getDate_end();
            }
            this.jobDescriptionEdit.setText(jobHistory.getJob_description());
            // Stored dates are year-month; splitting and swapping gives the month-year label, so
            // "Y-5" shows as "5-Y".
            this.startDateText.setText(jobHistory.getDate_start().split("-")[1] + "-" + jobHistory.getDate_start().split("-")[0]);
            // A current job gets this month as its end: Calendar month 4 yields endDate "Y-5" and
            // label "5-Y", behind the invisible end-date rows.
            if (jobHistory.getIs_current().equals("1")) {
                this.currentSwitch.setChecked(true);
                this.endDateLayout.setVisibility(View.INVISIBLE);
                this.endDateInputLayout.setVisibility(View.INVISIBLE);
                this.endDate = year + "-" + (month + 1);
                this.endDateText.setText((month + 1) + "-" + year);
            } else {
                this.endDateText.setText(jobHistory.getDate_end().split("-")[1] + "-" + jobHistory.getDate_end().split("-")[0]);
                this.currentSwitch.setChecked(false);
                this.endDateLayout.setVisibility(View.VISIBLE);
                this.endDateInputLayout.setVisibility(View.VISIBLE);
            }
            this.jobDetails = new ArrayList<>();
            this.jobDetails = jobHistory.getCandidate_job_detail();
            // Only entries with at least one sector id restore the role label and fetch its
            // categories; otherwise the label falls back to the open-position hint.
            if (jobHistory.getEmployer_sector_id().size() > 0) {
                this.originalRole = jobHistory.getJob_title();
                if (!TextUtils.isEmpty(this.originalRole)) {
                    this.jobRoleText.setText(this.originalRole);
                    this.roleSummaryLayout.animate().translationY(0.0f).setDuration(500L);
                    fetchJobCategories(this.originalRole);
                }
            } else {
                this.roles = new ArrayList<>();
                this.jobRoleText.setText("");
                this.jobRoleText.setHint(getString(R.string.hint_open_position));
            }
            ((CandidateProfile) this.jobEditModel).setDesiredRoles(this.roles);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * Must be a CandidateProfile: every handler casts it, so another implementation throws
     * ClassCastException on first use.
     */
    public void setPresenter(EducationPresenter jobEditModel) {
        this.jobEditModel = jobEditModel;
    }

    /**
     * Likewise cast to ProfileEditController wherever it is used.
     */
    public void setController(ProfileEditCallback profileEditController) {
        this.profileController = profileEditController;
    }

    /**
     * Shows the model's remark as the company name, leaving the label unchanged when the remark is
     * empty or null.
     */
    public void showCompanyName() {
        if (!TextUtils.isEmpty(((CandidateProfile) this.jobEditModel).getRemark())) {
            this.companyText.setText(((CandidateProfile) this.jobEditModel).getRemark());
        }
    }

    public void showContent() {
        this.saveButton.setVisibility(View.VISIBLE);
        this.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach runs before onCreateView, which reads display metrics through this field.
        this.hostActivity = (BaseActivity) context;
    }

    @Override
    public void onClick(View view) {
        // Both the header and the arrow toggle the role list
        if (view.getId() == R.id.role_layout_open) {
            // getTag() must be non-null before the first toggle; this class only ever sets "open"
            // or "close", and anything but "open" counts as closed.
            if (this.roleRecyclerView.getTag().equals("open")) {
                this.roleRecyclerView.setVisibility(View.GONE);
                this.roleRecyclerView.setTag("close");
                this.expandArrow.setRotation(0.0f);
            } else {
                this.roleRecyclerView.setVisibility(View.VISIBLE);
                this.roleRecyclerView.setTag("open");
                this.expandArrow.setRotation(180.0f);
            }
        }
        // Mirrors the header branch: rotation 180 marks the list open, 0 closed.
        if (view.getId() == R.id.arrow_expand) {
            if (this.roleRecyclerView.getTag().equals("open")) {
                this.roleRecyclerView.setVisibility(View.GONE);
                this.roleRecyclerView.setTag("close");
                this.expandArrow.setRotation(0.0f);
                return;
            }
            this.roleRecyclerView.setVisibility(View.VISIBLE);
            this.roleRecyclerView.setTag("open");
            this.expandArrow.setRotation(180.0f);
        }
    }
}

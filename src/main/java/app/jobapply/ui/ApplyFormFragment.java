/*
 * Runs a job-application form screen. onCreateView wires the views and listeners, and user input
 * is copied into the shared CandidateProfile store. submit then calls onSaveClicked on the
 * controller, cast to ApplyController. Once roles are chosen, showSelectedRoles joins their names,
 * shows them and starts a JobCategoryLoader, which fills the categories list behind the horizontal
 * adapter. submit sends the categories marked selected through a JobCategorySaver. setStore and
 * setController must be called before the view is created, and onAttach must run first to supply
 * the context and activity that onCreateView and the requests use.
 */
package app.jobapply.ui;

import app.profile.adapters.JobCategoryAdapter2;
import app.jobapply.ApplyActions;
import app.profile.fragments.AppEventUtils;
import app.profile.fragments.CropShapeUtils;
import app.profile.fragments.EnumCodes;
import app.profile.fragments.MonthYearPickerDialog;
import app.util.IdCombiner;
import candidate.profile.CandidateProfile;
import stringutil.StringUtils;
import app.strings.StringAppender;
import app.util.EditTextUtils;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.Calendar;

import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.profile.activities.SuggestCompanyActivity;
import vn.ca.hope.candidate.profile.controllers.ApplyController;

/**
 * Listens for clicks itself only to toggle the category list from either the expand arrow or the
 * layout around it; other views get their own anonymous listeners in onCreateView.
 */
public class ApplyFormFragment extends Fragment
        implements android.view.View.OnClickListener {

    private android.content.Context context;
    private androidx.recyclerview.widget.RecyclerView categoryList;
    JobCategoryAdapter2 categoryAdapter;
    private android.widget.Switch visibilitySwitch;
    private android.widget.TextView fromDateText;
    private android.widget.TextView toDateText;
    private android.widget.EditText inputEdit;
    private android.widget.ImageView dropdownIcon;
    private android.widget.LinearLayout jobRoleLayout;
    private android.widget.Switch historySwitch;
    private android.widget.TextView noHistoryText;
    private android.widget.LinearLayout noHistoryLayout;
    private android.widget.LinearLayout historyDetailLayout;
    android.widget.ProgressBar progressBar;
    /**
     * Holds 1 or 0. The history switch sets it, and it is pushed into the store through
     * setCompletionPercent. submit also rewrites it from the visibility switch.
     */
    private int hasHistory;
    vn.ca.hope.candidate.objects.User user;
    android.widget.TextView jobRoleText;
    android.widget.ImageView loadingIcon;
    /**
     * Starts as the Calendar year. The date click handlers overwrite it with the year parsed from
     * the date text, and it is then used to open the picker.
     */
    private int year;
    /**
     * Starts as Calendar's zero-based month. The date click handlers overwrite it with the
     * one-based month parsed from text such as "3-Y", so the picker receives month - 1, here index
     * 2.
     */
    private int month;
    /**
     * Rebuilt on each submit from the entries of categories whose getSelected() is 1.
     */
    private java.util.ArrayList<vn.ca.hope.candidate.objects.JobCategory> selectedCategories;
    /**
     * Handed to categoryAdapter in onCreateView. It is cleared by showSelectedRoles and appended
     * to by JobCategoryLoader, which then calls notifyDataSetChanged.
     */
    java.util.ArrayList<vn.ca.hope.candidate.objects.JobCategory> categories;

    private android.widget.LinearLayout bottomLayout;
    private android.widget.LinearLayout suggestLayout;
    /**
     * Kept as "year-month", the reverse of the "month-year" text shown in fromDateText.
     */
    private String fromDate = "";
    vn.ca.hope.candidate.base.BaseActivity activity;
    private android.widget.RelativeLayout expandLayout;
    private android.widget.ImageView expandArrow;


    /**
     * Same "year-month" form as fromDate, for the end of the range.
     */
    private String toDate = "";
    private CandidateProfile store;
    private ApplyActions controller;
    private android.widget.TextView companyText;

    public ApplyFormFragment() {
        // list is created but not kept
        new java.util.ArrayList<>();
    }


    /**
     * Copies the form into the store, triggers the controller's save, then posts the chosen
     * categories if there are any.
     */
    public final void submit() {
        store.setEmail(companyText.getText().toString().trim());
        // The summary is overwritten only when the role text is non-empty and not the hint;
        // otherwise the stored value is kept.
        if (jobRoleText.getText() != null && !android.text.TextUtils.isEmpty(jobRoleText.getText().toString())
                && !jobRoleText.getText().toString().equals(getString(R.string.cap_nhat_ho_so_viec_lam_job_role_list_hint))){
            store.setSummary(jobRoleText.getText().toString());
        }
        // The objective is written only when the input has text, so an empty field keeps the
        // stored value.
        if (inputEdit.getText() != null && !EditTextUtils.isEmpty(inputEdit))
        store.setObjective(inputEdit.getText().toString());
        // This must come before the category request below, because the combined id is built from
        // getDateOfBirth.
        store.setDateOfBirth(fromDate);

        // With the visibility switch on, the end date is dropped by storing an empty string
        // through setGender. With it off, toDate is stored there, and that value also feeds the
        // combined id below.
        if (visibilitySwitch.isChecked()) {
            hasHistory = 1;
            store.setExperienceYears(1);
            store.setGender("");
        } else {
            hasHistory =0;
            store.setExperienceYears(0);
            store.setGender(toDate);
        }
        // Set to 2 before saving, whereas the role and company clicks set 1 before leaving the
        // form.
        store.setListIndex(2);
        ((ApplyController) controller).onSaveClicked();
        // update job category
        selectedCategories.clear();
        // Only entries flagged 1 are kept. For example, three categories flagged 1, 0, 1 give two
        // selections.
        for (vn.ca.hope.candidate.objects.JobCategory j : categories) {
            if (j.getSelected() == 1) {
                selectedCategories.add(j);
            }
        }

        // No request is sent when nothing is selected. The saver keeps a copy of this list.
        if (selectedCategories.size() > 0) {
            // The id string comes from IdCombiner over the date and gender values stored a few
            // steps above, so those setters must run first.
            JobCategorySaver c = new JobCategorySaver(this,
                    new java.util.ArrayList<>(selectedCategories),
                    String.valueOf(
                        IdCombiner.combine(store.getDateOfBirth(),
                            store.getGender())));
            new vn.ca.hope.candidate.base.ApiRequest(activity, c).execute();
        }
    }


    /**
     * Fills the role field from the store's desired roles and asks the server for categories that
     * fit them.
     */
    public final void showSelectedRoles() {
        java.util.ArrayList<vn.ca.hope.candidate.objects.JobRoleObj>
                selectedRoles =
                store.getDesiredRoles();

        // With no roles, the hint text is shown instead. submit recognises that hint and leaves
        // the summary alone.
        if (selectedRoles.size() > 0) {
            String roles = "";
            for (int i = 0; i < selectedRoles.size(); i++) {
                // The first name is taken as-is, so the result has no leading comma. For example,
                // roles A, B and C become "A,B,C".
                if (!TextUtils.isEmpty(roles)) {
                    roles = StringAppender.concat(
                            roles, ",")
                            .append(selectedRoles.get(i).getJob_role_name())
                            .toString();
                } else {
                    roles = selectedRoles.get(i).getJob_role_name();
                }
            }
            jobRoleText.setText(roles);
            // Slides the suggestion area back to its resting position from the upward offset
            // applied in onCreateView.
            suggestLayout.animate().translationY(0)
                    .setDuration(500);
            // show loading
            loadingIcon.setVisibility(View.VISIBLE);
            // Old suggestions are dropped before the loader appends new ones; otherwise each role
            // change would add to the previous list.
            categories.clear();
            // get category suggest
            JobCategoryLoader loader =
                    new JobCategoryLoader(this,
                            roles);
            // The joined string, not a list, is sent as the role name.
            new vn.ca.hope.candidate.base.ApiRequest(getContext(), loader).execute();
        } else {
            jobRoleText.setText(getContext().getString(R.string.cap_nhat_ho_so_viec_lam_job_role_list_hint));
        }
    }


    @Override
    public final android.view.View onCreateView(android.view.LayoutInflater inflater,
            android.view.ViewGroup container, Bundle savedInstanceState) {
        final android.view.View view =
                inflater.inflate(R.layout.apply_form, container, false);
        jobRoleText = view.findViewById(
                R.id.job_role_text);
        // The white background is later replaced with a border by JobCategoryLoader once
        // categories arrive.
        jobRoleText.setBackgroundColor(android.graphics.Color.WHITE);
        companyText = view.findViewById(R.id.company_text);
        visibilitySwitch = view.findViewById(
                R.id.visibility_switch);
        fromDateText = view.findViewById(
                R.id.from_text);
        toDateText = view.findViewById(R.id.to_text);
        inputEdit = view.findViewById(R.id.input_edit);
        dropdownIcon = view.findViewById(R.id.dropdown_icon);
        jobRoleLayout = view.findViewById(R.id.job_role_layout);
        historySwitch = view.findViewById(R.id.history_switch);
        historyDetailLayout = view.findViewById(R.id.history_detail_layout);
        noHistoryLayout = view.findViewById(R.id.no_history_layout);
        noHistoryText = view.findViewById(R.id.no_history_text);
        // The initial layout matches the history switch being off: details hidden, the no-history
        // message shown.
        historyDetailLayout.setVisibility(View.GONE);
        noHistoryLayout.setVisibility(View.VISIBLE);
        noHistoryText.setVisibility(View.VISIBLE);
        loadingIcon = view.findViewById(R.id.loading_icon);
        categoryList = view.findViewById(R.id.category_list);
        expandArrow = view.findViewById(R.id.expand_arrow);
        expandLayout = view.findViewById(R.id.expand_layout);
        expandArrow.setOnClickListener(this);
        expandLayout.setOnClickListener(this);
        bottomLayout = view.findViewById(R.id.bottom_layout);
        suggestLayout = view.findViewById(R.id.suggest_layout);
        progressBar = view.findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.GONE);
        // On a fresh fragment hasHistory is still 0, so the store starts with the no-history
        // value.
        store.setCompletionPercent(hasHistory);
        // set time
        int monthDefault = 10;
        java.util.Calendar calendar =
                java.util.Calendar.getInstance();
        year = calendar.get(
                Calendar.YEAR);
        month =
                calendar.get(Calendar.MONTH);
        fromDateText.setText((month + 1) + "-" + (year -
                monthDefault));
        toDateText.setText((month + 1) + "-" + year);
        fromDate = (year - monthDefault) +
                "-" + (month + 1);
        toDate = year + "-" + (month + 1);

        // Keeps hasHistory, the store and the two layouts in step with the switch. checkJobHistory
        // later sends this value as no_job_history.
        historySwitch.setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(android.widget.CompoundButton compoundButton, boolean b) {
                if (b) {
                    hasHistory = 1;
                    store.setCompletionPercent(hasHistory);
                    historyDetailLayout.setVisibility(View.VISIBLE);
                    noHistoryLayout.setVisibility(View.GONE);
                    noHistoryText.setVisibility(View.GONE);
                } else {
                    hasHistory = 0;
                    store.setCompletionPercent(hasHistory);
                    historyDetailLayout.setVisibility(View.GONE);
                    noHistoryLayout.setVisibility(View.VISIBLE);
                    noHistoryText.setVisibility(View.VISIBLE);
                }
            }
        });

        // setListIndex(1) is recorded before the controller switches to the role list.
        jobRoleText.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                store.setListIndex(1);
                ((ApplyController) controller).openJobRoleList();
            }
        });

        // Like the role field, this marks list index 1 and then starts the company suggestion
        // screen with the controller.
        companyText.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                store.setListIndex(1);
                SuggestCompanyActivity.start((ApplyController) controller);
            }
        });

        // The switch only drives the store's experience value and the role row. INVISIBLE keeps
        // the row's space in the layout, so nothing shifts.
        visibilitySwitch.setOnCheckedChangeListener(
                new android.widget.CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(
                            android.widget.CompoundButton compoundButton,
                            boolean checked) {
                        if (checked) {
                            store.setExperienceYears(1);
                            jobRoleLayout.setVisibility(
                                    android.view.View.INVISIBLE);
                            dropdownIcon.setVisibility(
                                    android.view.View.INVISIBLE);
                        } else {
                            store.setExperienceYears(0);
                            jobRoleLayout.setVisibility(android.view.View.VISIBLE);
                            dropdownIcon.setVisibility(android.view.View.VISIBLE);
                        }
                    }
                });


        fromDateText.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                MonthYearPickerDialog dialog;
                android.content.DialogInterface.OnClickListener listener;

                // With empty text the picker opens at the current month and year fields. Otherwise
                // the shown "month-year" text is split and parsed first. Both branches then build
                // the same listener.
                if (fromDateText.getText().equals("")) {
                    final MonthYearPickerDialog picker =
                            new MonthYearPickerDialog(getActivity());
                    dialog = picker;
                    listener = new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(
                                android.content.DialogInterface dialogInterface,
                                int i) {
                            StringBuilder text = new StringBuilder();
                            StringUtils.appendMonth(picker, 1, text, "-");
                            AppEventUtils.appendAndSet(picker, text, fromDateText);
                            StringBuilder value = new StringBuilder();
                            CropShapeUtils.appendSeparated(picker, value, "-");
                            // The picked value is kept as fromDate and stored through setNickname.
                            // submit later stores it again through setDateOfBirth.
                            fromDate = EnumCodes.appendOffset(picker, 1, value);

                            store.setNickname(fromDate);
                        }
                    };
                } else {
                    String from = fromDateText.getText().toString();
                    String[] detail = from.split("-");
                    month = Integer.parseInt(detail[0]);
                    year = Integer.parseInt(detail[1]);

                    final MonthYearPickerDialog picker =
                            new MonthYearPickerDialog(getActivity());
                    dialog = picker;
                    listener = new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(
                                android.content.DialogInterface dialogInterface,
                                int i) {
                            StringBuilder text = new StringBuilder();
                            StringUtils.appendMonth(picker, 1, text, "-");
                            AppEventUtils.appendAndSet(picker, text, fromDateText);
                            StringBuilder value = new StringBuilder();
                            CropShapeUtils.appendSeparated(picker, value, "-");
                            fromDate = EnumCodes.appendOffset(picker, 1, value);
                            store.setNickname(fromDate);
                        }
                    };
                }
                dialog.setup(month - 1, year, listener);
                dialog.show();
            }
        });


        toDateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MonthYearPickerDialog dialog;
                android.content.DialogInterface.OnClickListener listener;

                // Mirrors the start-date handler for the end date. It parses the "month-year" text
                // the same way.
                if (toDateText.getText().equals("")) {
                    final MonthYearPickerDialog picker =
                            new MonthYearPickerDialog(getActivity());
                    dialog = picker;
                    listener = new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(
                                android.content.DialogInterface dialogInterface,
                                int i) {
                            StringBuilder text = new StringBuilder();
                            StringUtils.appendMonth(picker, 1, text, "-");
                            AppEventUtils.appendAndSet(picker, text, toDateText);
                            StringBuilder value = new StringBuilder();
                            CropShapeUtils.appendSeparated(picker, value, "-");
                            // The end date is stored through setAvatarUrl when picked, and through
                            // setGender in submit when the visibility switch is off.
                            toDate = EnumCodes.appendOffset(picker, 1, value);
                            store.setAvatarUrl(toDate);
                        }
                    };
                } else {
                    String to = toDateText.getText().toString();
                    String[] detail = to.split("-");
                    month = Integer.parseInt(detail[0]);
                    year = Integer.parseInt(detail[1]);

                    final MonthYearPickerDialog picker =
                            new MonthYearPickerDialog(getActivity());
                    dialog = picker;
                    listener = new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(
                                android.content.DialogInterface dialogInterface,
                                int i) {
                            StringBuilder text = new StringBuilder();
                            StringUtils.appendMonth(picker, 1, text, "-");
                            AppEventUtils.appendAndSet(picker, text, toDateText);
                            StringBuilder value = new StringBuilder();
                            CropShapeUtils.appendSeparated(picker, value, "-");
                            toDate = EnumCodes.appendOffset(picker, 1, value);
                            store.setAvatarUrl(toDate);
                        }
                    };
                }
                dialog.setup(month - 1, year, listener);
                dialog.show();
            }
        });

        // The local user is read here and updated by JobCategorySaver after a successful save.
        this.user = vn.ca.hope.candidate.objects.User.getLocalUser(activity);
        this.selectedCategories = new java.util.ArrayList<>();
        this.categories = new java.util.ArrayList<>();
        categoryAdapter = new JobCategoryAdapter2(categories, getContext());
        // Categories scroll sideways in a single row.
        categoryList.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(getContext(), android.widget.LinearLayout.HORIZONTAL, false));
        categoryList.setAdapter(categoryAdapter);
        bottomLayout.setVisibility(View.VISIBLE);
        // 142 dp is converted to pixels using the attached context's display metrics. The
        // suggestion area is moved up by that amount instantly, with duration 0, until
        // showSelectedRoles slides it back.
        final int sizeInp = 142;
        final int padding = (int) android.util.TypedValue.applyDimension(android.util.TypedValue.COMPLEX_UNIT_DIP, sizeInp, context.getResources().getDisplayMetrics());
        suggestLayout.animate().translationY(-padding)
                .setDuration(0);

        return view;
    }

    public final void setController(ApplyActions controller) {
        this.controller = controller;
    }

    public final void setStore(CandidateProfile store) {
        this.store = store;
    }

    /**
     * An empty remark leaves the company field as it is, rather than clearing it.
     */
    public final void restoreCompany() {
        if (!TextUtils.isEmpty(store.getRemark())) {
            companyText.setText(store.getRemark());
        }
    }

    /**
     * Sends the store's getCompletionPercent value, which is 1 or 0 from the history switch, as
     * the no_job_history field.
     */
    public final void checkJobHistory(android.content.Context context) {
        new vn.ca.hope.candidate.base.ServerRequestTask(
                context, new vn.ca.hope.candidate.base.ServerRequestTask.RequestCallback() {
            @Override
            public void onStart() {
                // show loading
                ((ApplyController) controller).showLoading();
            }

            @Override
            public boolean handleResponse(org.json.JSONObject response) {
                try {
                    int status = response.getInt("status");
                    // Only status 1 refreshes the UI and counts as handled. Any other status, a
                    // missing key or a parse error returns false.
                    if (status == 1) {
                        ((ApplyController) controller).postUiRefresh();
                        return true;
                    }
                } catch (Exception e) { /* no-op */ }
                return false;
            }

            @Override
            public void onFailure() {
            }

            @Override
            public void onComplete() {
            }

            @Override
            public String buildRequestBody(vn.ca.hope.candidate.base.CandidateApiClient api) {
                return api.updateCandidateField("no_job_history", String.valueOf(store.getCompletionPercent()));
            }
        }).execute();
    }

    /**
     * The host must be a BaseActivity, or the cast throws ClassCastException.
     */
    @Override
    public final void onAttach(android.content.Context context) {
        super.onAttach(context);
        this.context = context;
        activity = (vn.ca.hope.candidate.base.BaseActivity) context;
    }

    @Override
    public final void onClick(android.view.View view) {
        // Both ids run the same toggle. The list's tag, "open" or "close", records its state and
        // must be set before the first click, because its value is compared directly.
        switch (view.getId()) {
            case R.id.expand_arrow: {
                if (categoryList.getTag().equals("open")) {
                    categoryList.setVisibility(android.view.View.GONE);
                    categoryList.setTag("close");
                    // The arrow points one way when closed (0 degrees) and is flipped 180 degrees
                    // when open.
                    expandArrow.setRotation(0);
                } else {
                    categoryList.setVisibility(android.view.View.VISIBLE);
                    categoryList.setTag("open");
                    expandArrow.setRotation(180);
                }
                break;
            }
            case R.id.expand_layout: {
                if (categoryList.getTag().equals("open")) {
                    categoryList.setVisibility(android.view.View.GONE);
                    categoryList.setTag("close");
                    expandArrow.setRotation(0);
                } else {
                    categoryList.setVisibility(android.view.View.VISIBLE);
                    categoryList.setTag("open");
                    expandArrow.setRotation(180);
                }
                break;
            }
        }
    }
}

/*
 * Lets the user search for a desired job role or type a new one. Each edit of the search field
 * stores the text in the model through setSalaryRange and calls the controller's searchJobRoles.
 * filterJobRoles and addCustomJobRole are public helpers that work on lists passed in, and
 * showSearch and showAllJobRoles rebuild the adapter. Confirm either saves the typed text as the
 * only desired role and goes back, or asks the controller to reset job status. The model and
 * controller are cast to CandidateProfile and ProfileEditController throughout, so setModel and
 * setController must run before the view is created.
 */
package app.profile.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import at.markushi.ui.CircleButton;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.regex.Pattern;

import app.profile.adapters.JobRoleAdapter;
import candidate.profile.CandidateProfile;
import app.util.EditTextUtils;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.objects.JobRoleObj;
import vn.ca.hope.candidate.profile.controllers.ProfileEditController;

public class JobRoleEditFragment extends Fragment {
    private CircleButton confirmButton;
    private JobRoleAdapter adapter;
    /**
     * The list bound to the current adapter and written to the model by saveJobRoles; showSearch,
     * showAllJobRoles and confirm replace it with a new list instead of changing it in place.
     */
    private ArrayList<JobRoleObj> jobRoles;
    private app.profile.contracts.EducationPresenter model;
    private app.profile.contracts.ProfileEditCallback controller;
    private RecyclerView recyclerView;
    private EditText searchField;
    private ImageView backIcon, clearIcon;
    /**
     * Captured in onCreateView; addCustomJobRole uses it to post adapter updates to the UI thread.
     */
    private BaseActivity activity;

    /**
     * Resets the field, focuses it and asks for the soft keyboard, then binds a new adapter whose
     * first list is always new and empty and whose second list is the model's desired roles if
     * there are any, otherwise a new empty list. Any exception, for example a null context when
     * detached, is swallowed and the old adapter stays.
     */
    public void showSearch() {
        try {
            // Setting the text fires the text watcher, so the model's stored text also becomes
            // empty and a search runs.
            this.searchField.setText("");
            this.searchField.requestFocus();
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(this.searchField, InputMethodManager.SHOW_IMPLICIT);
            // getDesiredRoles must not return null; a null throws here and is swallowed by the
            // catch below, leaving the adapter unchanged.
            int size = ((CandidateProfile) this.model).getDesiredRoles().size();
            if (size > 0) {
                this.jobRoles = ((CandidateProfile) this.model).getDesiredRoles();
                this.adapter = new JobRoleAdapter(new ArrayList(), this.jobRoles, this.controller, this.model);
                this.recyclerView.setAdapter(this.adapter);
                return;
            }
            this.jobRoles = new ArrayList<>();
            this.adapter = new JobRoleAdapter(new ArrayList(), this.jobRoles, this.controller, this.model);
            this.recyclerView.setAdapter(this.adapter);
        } catch (Exception ignored) {
        }
    }

    // Strips diacritics so Vietnamese text can be matched without accents
    private static String removeAccents(String text) {
        // NFD splits an accented letter into its base letter plus combining marks, and the pattern
        // then removes those marks; for example "Kế toán" becomes "Ke toan".
        String nfdNormalizedString = Normalizer.normalize(text, Normalizer.Form.NFD);
        Pattern pattern = Pattern.compile("\\p{InCombiningDiacriticalMarks}+");
        String result = pattern.matcher(nfdNormalizedString).replaceAll("");
        // The letter đ does not decompose under NFD, so it is mapped to d here; only the lowercase
        // form is handled, which matches filterJobRoles lowercasing before it calls this method.
        result = result.replaceAll("\u0111", "d");
        return result;
    }

    /**
     * Trims, lowercases and strips accents from the query, returns an empty list for a blank
     * query, and otherwise keeps the entries whose normalised name contains the query. count
     * starts at 1 and rises once per match, so the loop stops after the 19th match: at most 19
     * roles are returned. A null query or null role name throws NullPointerException.
     */
    public ArrayList<JobRoleObj> filterJobRoles(ArrayList<JobRoleObj> list, String query) {
        query = removeAccents(query.trim().toLowerCase());
        ArrayList<JobRoleObj> filteredList = new ArrayList<>();
        if (TextUtils.isEmpty(query)) {
            return filteredList;
        }
        int count = 1;
        for (JobRoleObj role : list) {
            if (removeAccents(role.getJob_role_name().toLowerCase()).contains(query)) {
                filteredList.add(role);
                count++;
            }
            // The check follows the increment, so the break fires right after the 19th match is
            // added, not before the 20th is examined.
            if (count == 20) {
                break;
            }
        }
        return filteredList;
    }

    /**
     * Adds a role named after the model's getSalaryRange value, which the text watcher fills with
     * the search text, with an empty id. It changes the caller's list, then posts the adapter
     * update to the UI thread so it can be called off the main thread. showSearch or
     * showAllJobRoles must have set the adapter first, or run throws NullPointerException.
     */
    public void addCustomJobRole(final ArrayList<JobRoleObj> list) {
        JobRoleObj newRole = new JobRoleObj();
        newRole.setJob_role_name(((CandidateProfile) this.model).getSalaryRange());
        newRole.setId("");
        list.add(newRole);
        this.activity.runOnUiThread(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                JobRoleEditFragment.this.adapter.replaceJobRoles(list);
            }
        });
    }

    /**
     * Uses the search field's window token, so it needs both an attached context and an inflated
     * view.
     */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(this.searchField.getWindowToken(), 0);
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_activity_job_role_edit, container, false);
        // The host activity must be a BaseActivity or this cast throws during view creation.
        this.activity = (BaseActivity) getActivity();
        this.recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_job_role_edit);
        this.backIcon = (ImageView) rootView.findViewById(R.id.iv_back_job_role_edit);
        this.searchField = (EditText) rootView.findViewById(R.id.autoTv_search_JobRole_edit);
        this.confirmButton = (CircleButton) rootView.findViewById(R.id.btn_xac_nhan_job_role_edit);
        this.clearIcon = (ImageView) rootView.findViewById(R.id.iv_clear_job_role);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Clearing the text goes through the text watcher, so the model and the search results are
        // updated as well.
        this.clearIcon.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                JobRoleEditFragment.this.searchField.setText("");
            }
        });
        // The keyboard is hidden before the controller resets roles, so it does not stay open over
        // the next screen.
        this.backIcon.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                JobRoleEditFragment.this.hideKeyboard();
                ((ProfileEditController) JobRoleEditFragment.this.controller).resetJobRoles();
            }
        });
        // A non-empty field sets the model active. If the model is active, whether set now or
        // earlier, the typed text becomes the only desired role with status true; otherwise the
        // controller resets job status. Example: empty field and inactive model lead to
        // resetJobStatus, while an empty field with an already active model saves one role with an
        // empty name.
        this.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                if (!EditTextUtils.isEmpty(JobRoleEditFragment.this.searchField)) {
                    ((CandidateProfile) JobRoleEditFragment.this.model).setActive(true);
                }
                if (((CandidateProfile) JobRoleEditFragment.this.model).isActive()) {
                    JobRoleEditFragment.this.jobRoles = new ArrayList();
                    JobRoleObj newJobRole = new JobRoleObj();
                    newJobRole.setStatus(true);
                    newJobRole.setJob_role_name(JobRoleEditFragment.this.searchField.getText().toString());
                    JobRoleEditFragment.this.jobRoles.add(newJobRole);
                    ((CandidateProfile) JobRoleEditFragment.this.model).setDesiredRoles(JobRoleEditFragment.this.jobRoles);
                    ((CandidateProfile) JobRoleEditFragment.this.model).setActive(false);
                    JobRoleEditFragment.this.hideKeyboard();
                    ((ProfileEditController) JobRoleEditFragment.this.controller).backFromJobRoles();
                    return;
                }
                ((ProfileEditController) JobRoleEditFragment.this.controller).resetJobStatus();
            }
        });
        this.searchField.addTextChangedListener(new TextWatcher() {
            @Override // android.text.TextWatcher
            public void afterTextChanged(Editable s) {
            }

            @Override // android.text.TextWatcher
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override // android.text.TextWatcher
            public void onTextChanged(CharSequence salaryRange, int start, int before, int count) {
                ((CandidateProfile) JobRoleEditFragment.this.model).setSalaryRange(salaryRange.toString());
                ((ProfileEditController) JobRoleEditFragment.this.controller).searchJobRoles();
            }
        });
        return rootView;
    }

    /**
     * Each resume asks the controller to clear all job roles, after the superclass resume has run.
     */
    @Override // androidx.fragment.app.Fragment
    public void onResume() {
        super.onResume();
        ((ProfileEditController) this.controller).clearAllJobRoles();
    }

    /**
     * Stores whatever jobRoles holds in the model, clears the active flag and goes back; jobRoles
     * is null if neither showSearch, showAllJobRoles nor confirm has set it yet.
     */
    public void saveJobRoles() {
        hideKeyboard();
        ((CandidateProfile) this.model).setDesiredRoles(this.jobRoles);
        ((CandidateProfile) this.model).setActive(false);
        ((ProfileEditController) this.controller).backFromJobRoles();
    }

    public void setModel(app.profile.contracts.EducationPresenter profile) {
        this.model = profile;
    }

    /**
     * Binds a new adapter over a new empty list, discarding the previous list and adapter.
     */
    public void showAllJobRoles() {
        this.jobRoles = new ArrayList();
        this.adapter = new JobRoleAdapter(new ArrayList(), this.jobRoles, this.controller, this.model);
        this.recyclerView.setAdapter(this.adapter);
    }

    public void setController(app.profile.contracts.ProfileEditCallback controller) {
        this.controller = controller;
    }
}

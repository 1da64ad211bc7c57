/*
 * Search screen for job roles. Every edit of the search field stores the text in the model through
 * setSalaryRange and calls the controller's searchJobRoles. Confirm and back both hide the
 * keyboard and ask the controller to reset job roles. Add either starts a new empty role list when
 * the model is active or asks the controller to reset job status. The model and controller are
 * cast to CandidateProfile and ProfileEditController, so they must be set before the view is
 * created, and each resume asks the controller to clear all job roles.
 */
package app.profile.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Objects;

import candidate.profile.CandidateProfile;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.objects.JobRoleObj;
import vn.ca.hope.candidate.profile.controllers.ProfileEditController;

public class JobRoleSearchFragment extends Fragment {
    private Button addButton;
    private ArrayList<JobRoleObj> jobRoles;
    private app.profile.contracts.EducationPresenter model;
    private app.profile.contracts.ProfileEditCallback controller;
    private EditText searchField;
    private ImageView backIcon;
    private Button confirmButton;
    private RecyclerView recyclerView;

    /**
     * Needs an attached context and an inflated search field; calling it earlier throws
     * NullPointerException.
     */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchField.getWindowToken(), 0);
    }

    public void setModel(app.profile.contracts.EducationPresenter profile) {
        this.model = profile;
    }

    public void setController(app.profile.contracts.ProfileEditCallback controller) {
        this.controller = controller;
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_job_role_search, container, false);
        final BaseActivity activity = (BaseActivity) getActivity();
        this.recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_job_role_search);
        this.confirmButton = (Button) rootView.findViewById(R.id.btn_xac_nhan_job_role_search);
        this.addButton = (Button) rootView.findViewById(R.id.btn_add_job_role);
        this.backIcon = (ImageView) rootView.findViewById(R.id.iv_back_job_role_search);
        this.searchField = (EditText) rootView.findViewById(R.id.autoTv_search_JobRole);
        // A vertical list layout; this method sets the layout manager only and binds no adapter.
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Confirm and back run the same steps: hide the keyboard, then ask the controller to reset
        // job roles.
        this.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                JobRoleSearchFragment.this.hideKeyboard();
                ((ProfileEditController) JobRoleSearchFragment.this.controller).resetJobRoles();
            }
        });
        this.backIcon.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                JobRoleSearchFragment.this.hideKeyboard();
                ((ProfileEditController) JobRoleSearchFragment.this.controller).resetJobRoles();
            }
        });
        this.addButton.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                // When the model is active, only the local list is replaced and the controller is
                // not called; when it is inactive, the controller resets job status.
                if (((CandidateProfile) JobRoleSearchFragment.this.model).isActive()) {
                    JobRoleSearchFragment.this.jobRoles = new ArrayList<>();
                    Objects.requireNonNull(JobRoleSearchFragment.this);
                    // The active path starts a new, empty role list and stops here
                    return;
                }
                ((ProfileEditController) JobRoleSearchFragment.this.controller).resetJobStatus();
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
                ((CandidateProfile) model).setSalaryRange(salaryRange.toString());
                ((ProfileEditController) controller).searchJobRoles();
            }
        });
        return rootView;
    }

    /**
     * The superclass resume runs first, then the controller clears all job roles.
     */
    @Override // androidx.fragment.app.Fragment
    public void onResume() {
        super.onResume();
        ((ProfileEditController) this.controller).clearAllJobRoles();
    }
}

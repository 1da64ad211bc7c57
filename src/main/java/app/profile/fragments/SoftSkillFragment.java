/*
 * Shows the candidate's soft skills in a four-column grid, with back, add, retry and a button that
 * asks for delete confirmation. The controller, cast to ProfileKynangController, drives the
 * screen: onResume asks it to load data, and the show and hide methods let it switch the empty
 * view, retry button and progress pair. loadSkills builds a SoftSkillAdapter over the model's soft
 * skills, cast to SoftSkillManager, or over an empty list, and binds it. The model and controller
 * must be set before the view is created.
 */
package app.profile.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import at.markushi.ui.CircleButton;

import java.util.ArrayList;
import java.util.Objects;

import app.profile.adapters.SoftSkillAdapter;
import candidate.profile.SoftSkillManager;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.objects.CandidateSoftSkill;
import vn.ca.hope.candidate.profile.controllers.ProfileKynangController;

public class SoftSkillFragment extends Fragment {
    private RecyclerView recyclerView;
    private ArrayList<CandidateSoftSkill> skills;
    private app.profile.contracts.KeySkillDataSource model;
    private contracts.KeySkillContentListener controller;
    private LinearLayout emptyView;
    private Button retryButton;
    /**
     * Shown and hidden opposite to the empty view, so the add button is visible exactly when the
     * empty view is not.
     */
    private CircleButton addButton;
    /**
     * Always switched together with progressIcon by showProgress and hideProgress; its click asks
     * the controller to confirm a delete.
     */
    private CircleButton nextButton;
    private ImageView progressIcon;
    private CircleButton backButton;
    private SoftSkillAdapter adapter;

    /**
     * Hides the button and progress icon together, the reverse of showProgress.
     */
    public void hideProgress() {
        this.nextButton.setVisibility(View.GONE);
        this.progressIcon.setVisibility(View.GONE);
    }

    public void hideRetry() {
        this.retryButton.setVisibility(View.GONE);
    }

    /**
     * The empty view and add button are kept mutually exclusive: this method shows add, and
     * showEmptyView hides it.
     */
    public void hideEmptyView() {
        this.emptyView.setVisibility(View.GONE);
        this.addButton.setVisibility(View.VISIBLE);
    }

    /**
     * The adapter gets the activity passed in, but the grid layout manager uses getActivity, so
     * the fragment must still be attached. getSoftSkills must not return null. Any exception is
     * logged and the previous adapter stays bound.
     */
    public void loadSkills(BaseActivity activity) {
        RecyclerView recyclerView;
        try {
            int count = ((SoftSkillManager) this.model).getSoftSkills().size();
            // Only the list source differs: the model's skills when there is at least one,
            // otherwise a new empty list; both branches bind the same way afterwards.
            if (count > 0) {
                this.skills = new ArrayList<>();
                new ArrayList();
                this.skills = ((SoftSkillManager) this.model).getSoftSkills();
                Objects.requireNonNull(this.model);
                this.adapter = new SoftSkillAdapter(activity, this.skills, this.controller, this.model);
                recyclerView = this.recyclerView;
                recyclerView.setLayoutManager(new GridLayoutManager(getActivity().getApplicationContext(), 4));
            } else {
                this.skills = new ArrayList<>();
                new ArrayList();
                this.adapter = new SoftSkillAdapter(activity, this.skills, this.controller, this.model);
                recyclerView = this.recyclerView;
                recyclerView.setLayoutManager(new GridLayoutManager(getActivity().getApplicationContext(), 4));
            }
            recyclerView.setAdapter(this.adapter);
        } catch (Exception ex) {
            ErrorLogger.logException(ex);
        }
    }

    public void setModel(app.profile.contracts.KeySkillDataSource model) {
        this.model = model;
    }

    public void setController(contracts.KeySkillContentListener controller) {
        this.controller = controller;
    }

    public void showProgress() {
        this.progressIcon.setVisibility(View.VISIBLE);
        this.nextButton.setVisibility(View.VISIBLE);
    }

    public void showRetry() {
        this.retryButton.setVisibility(View.VISIBLE);
    }

    public void showEmptyView() {
        this.emptyView.setVisibility(View.VISIBLE);
        this.addButton.setVisibility(View.GONE);
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view = inflater.inflate(R.layout.fragment_soft_skills_profile, container, false);
        try {
            // findViewById infers the target type here, so these assignments need no casts, but a
            // wrong view type still throws ClassCastException at run time.
            this.recyclerView = view.findViewById(R.id.rv_key_soft_skills_profile);
            this.addButton = view.findViewById(R.id.btn_add_key_skill_profile_2);
            this.emptyView = view.findViewById(R.id.ll_no_key_skill_profile_2);
            this.retryButton = view.findViewById(R.id.btn_retry_key_skill_profile_2);
            this.backButton = view.findViewById(R.id.btn_back_key_skill_profile);
            this.nextButton = view.findViewById(R.id.btn_remove_skill_profile);
            this.progressIcon = view.findViewById(R.id.iv_showProgress);
            // Back asks the controller to finish instead of popping the fragment directly.
            this.backButton.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View v) {
                    ((ProfileKynangController) SoftSkillFragment.this.controller).finish();
                }
            });
            this.addButton.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View v) {
                    ((ProfileKynangController) SoftSkillFragment.this.controller).finishAddSkill();
                }
            });
            // Retry asks the controller to refresh skills; showRetry and hideRetry control when
            // this button appears.
            this.retryButton.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View v) {
                    ((ProfileKynangController) SoftSkillFragment.this.controller).refreshSkills();
                }
            });
            this.nextButton.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View v) {
                    ((ProfileKynangController) SoftSkillFragment.this.controller).confirmDelete();
                }
            });
        } catch (Exception ex) {
            ErrorLogger.logException(ex);
        }
        return view;
    }

    /**
     * Data loading is requested before the superclass resume runs.
     */
    @Override // androidx.fragment.app.Fragment
    public void onResume() {
        ((ProfileKynangController) this.controller).loadData();
        super.onResume();
    }
}

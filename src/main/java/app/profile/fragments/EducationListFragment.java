/*
 * Lists the profile's education entries in a one-column grid and routes every button to the
 * controller activity. Each onResume asks the controller to reload the list. loadEducations builds
 * a new adapter over the profile's educations, or over an empty list, and toggles the empty text
 * and the sort button. The public show and hide methods let the controller change which buttons
 * are visible.
 */
package app.profile.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import at.markushi.ui.CircleButton;

import java.util.ArrayList;

import app.profile.adapters.EducationAdapter;
import app.profile.contracts.EducationPresenter;
import app.profile.contracts.ProfileEditCallback;
import candidate.profile.CandidateProfile;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.base.ViewUtils;
import vn.ca.hope.candidate.objects.Education;
import vn.ca.hope.candidate.profile.controllers.ProfileEditController;

public class EducationListFragment extends Fragment {
    private ProfileEditCallback educationController;
    private EducationPresenter educationPresenter;
    private CircleButton closeButton, backButton, nextButton, sortButton;
    private RecyclerView educationRecycler;
    private EducationAdapter educationAdapter;
    private ArrayList<Education> educations;
    private LinearLayout emptyLayout;
    private TextView emptyText;
    private Button addButton;
    private View emptyView;

    public final void hideNextButton() {
        nextButton.setVisibility(View.GONE);
    }

    public final void hideAddButton() {
        addButton.setVisibility(View.GONE);
    }

    public final void hideEmptyLayout() {
        emptyLayout.setVisibility(View.GONE);
    }

    public final void loadEducations() {
        try {
            // With entries, the adapter receives whatever list getEducations returns, together
            // with the controller and presenter.
            if (((CandidateProfile) educationPresenter).getEducations().size() > 0) {
                emptyText.setVisibility(View.GONE);
                sortButton.setVisibility(View.VISIBLE);
                educations = new ArrayList<>();
                educations.clear();
                educations = ((CandidateProfile) educationPresenter).getEducations();
                educationAdapter = new EducationAdapter(getActivity(), educations, educationController, educationPresenter);
                educationAdapter.notifyDataSetChanged();
                educationRecycler.setAdapter(educationAdapter);
                // A new adapter and layout manager are set on every call, so the recycler rebuilds
                // from scratch rather than updating rows in place.
                educationRecycler.setLayoutManager(new GridLayoutManager(getActivity().getApplicationContext(), 1));
            } else {
                emptyText.setVisibility(View.VISIBLE);
                sortButton.setVisibility(View.GONE);
                educations = new ArrayList<>();
                educations.clear();
                // With no entries, a fresh adapter over an empty list is still set, which clears
                // rows left from an earlier load.
                educationAdapter = new EducationAdapter(getActivity(), educations, educationController, educationPresenter);
                educationAdapter.notifyDataSetChanged();
                educationRecycler.setAdapter(educationAdapter);
                educationRecycler.setLayoutManager(new GridLayoutManager(getActivity().getApplicationContext(), 1));
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    public final void setPresenter(EducationPresenter educationPresenter) {
        this.educationPresenter = educationPresenter;
    }

    public final void setController(ProfileEditCallback profileEditCallback) {
        this.educationController = profileEditCallback;
    }

    public final void showNextButton() {
        nextButton.setVisibility(View.VISIBLE);
    }

    public final void showCloseButton() {
        closeButton.setVisibility(View.VISIBLE);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View layoutView = layoutInflater.inflate(R.layout.frag_education_list, viewGroup, false);
        try {
            educationRecycler = layoutView.findViewById(R.id.educationRecycler);
            emptyView = layoutView.findViewById(R.id.emptyViewEducation);
            closeButton = layoutView.findViewById(R.id.closeButton2);
            emptyLayout = layoutView.findViewById(R.id.emptyLayoutEducation);
            addButton = layoutView.findViewById(R.id.addButtonEducation);
            nextButton = layoutView.findViewById(R.id.btnNext);
            sortButton = layoutView.findViewById(R.id.employment_secondSort);
            backButton = layoutView.findViewById(R.id.backButton10);
            emptyText = layoutView.findViewById(R.id.emptyTextView2);
            // Initial state: the empty layout and the next button are gone. The close button is
            // INVISIBLE, so it keeps its space in the layout until showCloseButton reveals it.
            emptyLayout.setVisibility(View.GONE);
            closeButton.setVisibility(View.INVISIBLE);
            nextButton.setVisibility(View.GONE);
            // The information snackbar appears each time the view is created, not only once per
            // screen.
            ViewUtils.showSnackbar(getActivity(), emptyView, getString(R.string.edu_info_mess));
            // Close finishes the controller activity outright, skipping its back handling.
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    ((ProfileEditController) educationController).finish();
                }
            });
            emptyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    ((ProfileEditController) educationController).showEducationEditForm();
                }
            });
            // The add button and the empty view both open the edit form.
            addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    ((ProfileEditController) educationController).showEducationEditForm();
                }
            });
            // The next button calls confirmDeleteEducation and the sort button calls
            // openEducationInfo on the controller.
            nextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    ((ProfileEditController) educationController).confirmDeleteEducation();
                }
            });
            sortButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    ((ProfileEditController) educationController).openEducationInfo();
                }
            });

            // Back goes through the activity's onBackPressed, so the activity's own back handling
            // applies.
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    ((ProfileEditController) educationController).onBackPressed();
                }
            });
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return layoutView;
    }

    @Override
    public final void onResume() {
        ((ProfileEditController) educationController).loadEducationList();
        super.onResume();
    }
}

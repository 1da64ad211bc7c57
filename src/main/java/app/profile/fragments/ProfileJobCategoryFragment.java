/*
 * Shows the candidate's selected job categories in a four-column grid and lets the user add,
 * replace or remove entries through a CandidateCategoryAdapter. jobCategories holds the list given
 * to the adapter, and the save button passes it back to the presenter with setCandidateCategories.
 * loadCategories must run before updateCategory, changeCategory or removeCategory, because it
 * creates jobCategories and the adapter. Button presses and onResume go to the listener cast to
 * ProfileLinhVucContaint.
 */
package app.profile.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import at.markushi.ui.CircleButton;

import java.util.ArrayList;

import app.profile.contracts.CategoryDataSource;
import contracts.FieldCallbacks;
import app.profile.adapters.CandidateCategoryAdapter;
import candidate.profile.CategoryManager;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.base.ViewUtils;
import vn.ca.hope.candidate.objects.JobCategory;
import vn.ca.hope.candidate.profile.views.ProfileLinhVucContaint;

public class ProfileJobCategoryFragment extends Fragment {
    private LinearLayout emptyLayout;
    RecyclerView recyclerView;

    private CircleButton saveButton;
    private CircleButton backButton;

    private Button nextButton;

    private CandidateCategoryAdapter adapter;

    private CategoryDataSource presenter;
    private FieldCallbacks listener;

    private RelativeLayout formLayout;

    /**
     * Set only by loadCategories; it is null until then, so a duplicate check in updateCategory
     * before loading throws NullPointerException.
     */
    private ArrayList<JobCategory> jobCategories;
    private TextView emptyText;
    private View hintView;

    public ProfileJobCategoryFragment() {
    }

    /**
     * The duplicate test is an exact, case-sensitive equals on the category name. With "Sales"
     * listed, adding "Sales" does nothing, while "sales" is added. A listed category with a null
     * name throws here.
     */
    public void updateCategory(JobCategory category) {
        // only add a category whose name is not listed yet
        boolean isNew = true;
        for (int i = 0; i < jobCategories.size(); i++) {
            if (jobCategories.get(i).getJob_category_name().equals(category.getJob_category_name())) {
                isNew = false;
                break;
            }
        }
        if (isNew == true) {
            emptyText.setVisibility(View.GONE);
            adapter.addCategory(category);
            // Setting the adapter again makes the RecyclerView rebind every item after the
            // addition.
            recyclerView.setAdapter(adapter);
        }
    }

    public void changeCategory(int position, JobCategory category) {
        adapter.replaceCategory(position, category);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Form and save button swap visibility; INVISIBLE keeps the form's space, whereas showForm
     * hides the save button with GONE.
     */
    public void hideForm() {
        formLayout.setVisibility(View.INVISIBLE);
        saveButton.setVisibility(View.VISIBLE);
    }


    /**
     * Everything runs inside try, so a null presenter, a non-CategoryManager presenter or a
     * missing activity is logged instead of crashing, and the old adapter stays.
     */
    public void loadCategories() {
        try {
            if (((CategoryManager) presenter).getSelectedCategories().size() > 0) {
                emptyText.setVisibility(View.GONE);
                ((CategoryManager) presenter).getSelectedCategories().size();
                jobCategories = new ArrayList();
                jobCategories = ((CategoryManager) presenter).getSelectedCategories();
                // The adapter gets the activity as a BaseActivity, so the hosting activity must
                // extend it.
                adapter = new CandidateCategoryAdapter((BaseActivity) getContext(), jobCategories, listener, presenter);
                adapter.notifyDataSetChanged();
                recyclerView.setAdapter(adapter);
                // Grid of four columns; the application context is used rather than the
                // fragment's.
                recyclerView.setLayoutManager(new GridLayoutManager(getActivity().getApplicationContext(), 4));
            } else {
                // With no selections, the empty message is shown and an empty list backs the
                // adapter, so later additions start from zero.
                emptyText.setVisibility(View.VISIBLE);

                jobCategories = new ArrayList();
                adapter = new CandidateCategoryAdapter((BaseActivity) getContext(), jobCategories, listener, presenter);
                adapter.notifyDataSetChanged();
                recyclerView.setAdapter(adapter);
                recyclerView.setLayoutManager(new GridLayoutManager(getActivity().getApplicationContext(), 4));
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * The empty message is shown once the last item is removed; updateCategory hides it again on
     * the next addition.
     */
    public void removeCategory(int position) {
        adapter.removeCategory(position);
        recyclerView.setAdapter(adapter);
        if (adapter.getItemCount() == 0) {
            emptyText.setVisibility(View.VISIBLE);
        }
    }

    public void setPresenter(CategoryDataSource presenter) {
        this.presenter = presenter;
    }

    public void setListener(FieldCallbacks listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category, container, false);

        try {
            saveButton = (CircleButton) view.findViewById(R.id.cat_saved_button);


            recyclerView = (RecyclerView) view.findViewById(R.id.category_list);

            emptyLayout = (LinearLayout) view.findViewById(R.id.category_empty_layout);
            nextButton = (Button) view.findViewById(R.id.category_next_button);

            backButton = (CircleButton) view.findViewById(R.id.category_back_button);



            hintView = view.findViewById(R.id.cat_hint);
            emptyText = (TextView) view.findViewById(R.id.category_empty_text);
            formLayout = (RelativeLayout) view.findViewById(R.id.category_form_layout);

            // Save stays invisible until showSaveButton or hideForm reveals it.
            saveButton.setVisibility(View.INVISIBLE);

            emptyLayout.setVisibility(View.GONE);
            ViewUtils.showSnackbar (getActivity(),hintView,getString(R.string.snackbar_add_category));
            // The form is restored first, then the current list goes to the presenter, and only
            // then is saving requested from the listener.
            saveButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    showForm();
                    ((CategoryManager) presenter).setCandidateCategories(jobCategories);
                    ((ProfileLinhVucContaint) listener).saveJobCategories();
                }
            });

            nextButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    ((ProfileLinhVucContaint) listener).resetChildCategories();
                }
            });

            backButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    ((ProfileLinhVucContaint) listener).onBackPressed();
                }
            });

            hintView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    ((ProfileLinhVucContaint) listener).showSearchFragment();
                }
            });

        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return view;
    }

    @Override
    public void onResume() {
        ((ProfileLinhVucContaint) listener).resetChildCategories();
        // Resuming clears the child categories through the listener, the same action as the next
        // button, before the base class resumes.
        super.onResume();
    }

    public void showSaveButton() {
        saveButton.setVisibility(View.VISIBLE);
    }

    public void showForm() {
        formLayout.setVisibility(View.VISIBLE);
        saveButton.setVisibility(View.GONE);
    }
}

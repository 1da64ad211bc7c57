/*
 * Shows a four-column grid of categories with loading, error and empty states, each switched by a
 * public method that only sets view visibility. onCreateView binds the views, shows the loading
 * panel, asks the controller to load the category step and then wires the submit, retry and skip
 * buttons. loadCategories builds the adapter from the repository's loaded categories. addCategory,
 * updateCategory and removeCategory change the adapter afterwards, re-setting it on the recycler
 * each time. Every public view method depends on onCreateView having assigned the view fields, and
 * the three item methods also need loadCategories to have created the adapter.
 */
package app.garreza.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import at.markushi.ui.CircleButton;

import java.util.ArrayList;

import adapters.CategoryAdapter;
import contracts.DataSource;
import contracts.PreProfileNavigation;
import app.job.ProfileRepository;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.objects.CategoryChoseObj;
import vn.ca.hope.candidate.garreza.controller.GarreZaController;

/**
 * Grid screen for picking categories. The controller and model must be set before the view is
 * created, because onCreateView requests categories and every click handler casts them to
 * GarreZaController and ProfileRepository.
 */
public class CategoryChooseFragment extends Fragment {
    private RecyclerView categoryRecycler;
    private CircleButton skipButton;
    /**
     * Holds the list returned by the repository's getLoadedCategories, or a new empty list when
     * that one is empty; addCategory checks names against it and submit stores it back as the
     * selection.
     */
    private ArrayList<CategoryChoseObj> selectedCategories;
    private CategoryAdapter categoryAdapter;
    private LinearLayout loadingLayout;
    private CircleButton submitButton;
    private LinearLayout errorLayout;
    private Button retryButton;
    private TextView emptyText;

    private PreProfileNavigation controller;

    private DataSource model;

    public CategoryChooseFragment() {
    }

    /**
     * The submit button goes INVISIBLE rather than GONE, so it keeps its space in the layout while
     * loading.
     */
    public void showLoadingState() {
        // start loading data
        loadingLayout.setVisibility(View.VISIBLE);
        submitButton.setVisibility(View.INVISIBLE);
    }

    public void hideErrorView() {
        errorLayout.setVisibility(View.GONE);
    }

    public void showSubmitState() {
        // stop loading data
        loadingLayout.setVisibility(View.GONE);
        submitButton.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the empty text so the error panel and the empty message are not shown together; the
     * loading panel is left as it is.
     */
    public void showErrorView() {
        errorLayout.setVisibility(View.VISIBLE);
        emptyText.setVisibility(View.GONE);
    }

    /**
     * After the adapter removes the item, re-setting the adapter redraws the grid, and the empty
     * text appears once the count reaches zero.
     */
    public void removeCategory(int value) {
        categoryAdapter.removeItem(value);
        categoryRecycler.setAdapter(categoryAdapter);
        if (categoryAdapter.getItemCount() == 0) {
            emptyText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Unlike removeCategory, this does not touch the empty text.
     */
    public void updateCategory(int value, CategoryChoseObj value1) {
        categoryAdapter.updateItem(value, value1);
        categoryRecycler.setAdapter(categoryAdapter);
    }

    /**
     * Adds the category only when no entry in selectedCategories has an equal name, so adding a
     * second "Sales" while one is listed changes nothing. The loop scans every entry rather than
     * stopping at the first match. The empty text is hidden even when the add is skipped.
     */
    public void addCategory(CategoryChoseObj value) {
        boolean isSelect = true;
        for (int i = 0; i < selectedCategories.size(); i++) {
            if (selectedCategories.get(i).getName().equals(value.getName())) {
                isSelect = false;
            }
        }
        if (isSelect == true) {
            categoryAdapter.addItem(value);
            categoryRecycler.setAdapter(categoryAdapter);
        }
        emptyText.setVisibility(View.GONE);
    }

    /**
     * Both branches use the application context and a four-column GridLayoutManager; the non-empty
     * branch hides the empty text and the empty branch shows it. Any exception, such as a model
     * that is not a ProfileRepository or getActivity returning null once detached, is only logged
     * and leaves the grid as it was.
     */
    public void loadCategories() {
        try {
            if (((ProfileRepository) this.model).getLoadedCategories().size() > 0) {

                selectedCategories = new ArrayList<>();
                selectedCategories = ((ProfileRepository) this.model).getLoadedCategories();
                categoryAdapter = new CategoryAdapter(getActivity().getApplicationContext(), selectedCategories, controller, this.model);
                categoryRecycler.setAdapter(categoryAdapter);
                categoryRecycler.setLayoutManager(new GridLayoutManager(getActivity().getApplicationContext(), 4));
                categoryRecycler.setAdapter(categoryAdapter);
                emptyText.setVisibility(View.GONE);
            } else {
                selectedCategories = new ArrayList<>();
                categoryAdapter = new CategoryAdapter(getActivity().getApplicationContext(), selectedCategories, controller, this.model);
                categoryRecycler.setLayoutManager(new GridLayoutManager(getActivity().getApplicationContext(), 4));
                categoryRecycler.setAdapter(categoryAdapter);
                emptyText.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * Because loadCategoryStep runs before the listeners are set, an exception from it skips the
     * rest of the setup and leaves all three buttons without handlers. The error is logged and the
     * inflated view is still returned.
     */
    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category_choose, container, false);
        try {
            // initialize all
            categoryRecycler = view.findViewById(R.id.list_categories);
            submitButton = view.findViewById(R.id.btnGarreZaSubmitCategory);
            loadingLayout = view.findViewById(R.id.pre_profile_loading);
            errorLayout = view.findViewById(R.id.categories_error);
            retryButton = view.findViewById(R.id.categories_error_retry_button);
            skipButton = view.findViewById(R.id.btnGarreZaSubSkip);
            emptyText = view.findViewById(R.id.emptyText);

            // hide/show all when starting
            submitButton.setVisibility(View.INVISIBLE);
            loadingLayout.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.GONE);

            // load categories
            ((GarreZaController) this.controller).loadCategoryStep();

            // on confirm clicked
            submitButton.setOnClickListener(new View.OnClickListener() {
                // The selection is saved to the repository before onCategoryNext runs.
                @Override
                public void onClick(View v) {
                    // save selected categories
                    ((ProfileRepository) model).setSelectedCategories(selectedCategories);
                    ((GarreZaController) controller).onCategoryNext();
                }
            });

            // retry when error happened
            retryButton.setOnClickListener(new View.OnClickListener() {
                // Repeats the onCreateView load call; hiding the error panel is left to
                // hideErrorView.
                @Override
                public void onClick(View v) {
                    // load categories
                    ((GarreZaController) controller).loadCategoryStep();
                }
            });

            // on skip clicked
            skipButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((GarreZaController) controller).openCategoryPopup();
                }
            });
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return view;
    }

    public void setController(PreProfileNavigation controller) {
        this.controller = controller;
    }

    public void setModel(DataSource model) {
        this.model = model;
    }
}

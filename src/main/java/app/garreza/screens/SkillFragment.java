/*
 * Category picker with three lists: parent categories, grouped child categories, and skills that
 * match a search filter. Each resume asks the presenter to select a parent category. Each change
 * to the search text stores the trimmed text as the model's filter and then asks the presenter to
 * check the category and proceed. The public methods rebuild or toggle the lists, and they assume
 * onCreateView has run and that a JobSkillModel and a PrePopupController were set.
 */
package app.garreza.screens;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import adapters.GroupedCategoryAdapter;
import adapters.JobCategoryPopupAdapter;
import adapters.ParentCategoryAdapter;

import job.JobSkillModel;

import contract.CategorySelectionListener;
import contract.PrePopupPresenter;

import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.objects.skill.ChildObj;
import vn.ca.hope.candidate.objects.skill.ItemObj;
import vn.ca.hope.candidate.objects.skill.ParentCategoryObj;
import vn.ca.hope.candidate.garreza.controller.PrePopupController;

public class SkillFragment extends Fragment {
    /**
     * Static, so the last selected parent index is shared by all instances and outlives any one
     * fragment. loadCategories scrolls to it and selectCategory refreshes its row.
     */
    public static int selectedPosition = 0;
    private RecyclerView categoryList;
    private RecyclerView childList;
    /**
     * Selected parent index for this instance. It starts at 0 even when selectedPosition holds a
     * later value.
     */
    private int currentIndex = 0;
    private ArrayList<ItemObj> items;
    private CategorySelectionListener model;
    private ParentCategoryAdapter parentAdapter;
    private ArrayList<ParentCategoryObj> parentCategories;
    private PrePopupPresenter presenter;
    private RecyclerView skillList;
    private JobCategoryPopupAdapter itemAdapter;

    public final void hideSkillList() {
        this.skillList.setVisibility(View.GONE);
    }


    /**
     * Hides the skill list, rebuilds the parent and child adapters from the model with one column
     * each, and scrolls to the last selected parent. Any failure is logged and leaves the later
     * steps undone.
     */
    public final void loadCategories() {
        try {
            hideSkillList();
            parentCategories = new ArrayList<>();
            parentCategories = ((JobSkillModel) model).getParentCategories();
            BaseActivity activity = (BaseActivity) getActivity();

            parentAdapter = new ParentCategoryAdapter(this.parentCategories, ((JobSkillModel) this.model).getParentCategoryName(), this.presenter, this.model);
            categoryList.setAdapter(this.parentAdapter);
            categoryList.setLayoutManager(new GridLayoutManager(getActivity().getApplicationContext(), 1));

            new ArrayList();
            ArrayList<ChildObj> childs = ((JobSkillModel) model).getChildren();
            GroupedCategoryAdapter adapter = new GroupedCategoryAdapter(childs, (BaseActivity) getActivity(), model, presenter);
            childList.setAdapter(adapter);
            childList.setLayoutManager(new GridLayoutManager(getActivity().getApplicationContext(), 1));

            categoryList.scrollToPosition(selectedPosition);

        } catch (Exception e) {
            ErrorLogger.log(e);
        }


    }

    /**
     * Marks selectedName as chosen and rebinds every row that could show the old or new selection.
     * Example: a new instance has currentIndex 0 while selectedPosition is 3; choosing 5 refreshes
     * rows 0, 5 and 3, then both indexes and the model's position become 5. An empty list changes
     * nothing, and exceptions, such as parentAdapter still being null before loadCategories, are
     * ignored.
     */
    public final void selectCategory(ArrayList<ParentCategoryObj> list, String selectedName, int selectedIndex) {
        try {
            if (list.size() > 0) {
                this.parentAdapter.setSelectedName(selectedName);
                this.parentAdapter.notifyItemChanged(this.currentIndex);
                this.parentAdapter.notifyItemChanged(selectedIndex);
                this.parentAdapter.notifyItemChanged(selectedPosition);

                this.currentIndex = selectedIndex;
                ((JobSkillModel) this.model).setPosition(selectedIndex);
                selectedPosition = selectedIndex;
            }
        } catch (Exception e) {
        }
    }


    /**
     * An empty list keeps the current child adapter; a non-empty list replaces it.
     */
    public final void showChildren(List<ChildObj> list) {
        if (list.size() > 0) {
            GroupedCategoryAdapter adapter = new GroupedCategoryAdapter(list, (BaseActivity) getActivity(), this.model, this.presenter);
            childList.setAdapter(adapter);
            childList.setLayoutManager(new GridLayoutManager(getActivity().getApplicationContext(), 1));
        }

    }

    /**
     * Shows an empty skill list with a fresh adapter and leaves the model's items untouched.
     */
    public final void resetItems() {
        items = new ArrayList<>();
        itemAdapter = new JobCategoryPopupAdapter((BaseActivity) getActivity(), items, presenter, model);
        itemAdapter.notifyDataSetChanged();
        skillList.setAdapter(itemAdapter);
        skillList.setLayoutManager(new GridLayoutManager(getContext(), 1));
    }


    /**
     * Replaces the skill list's adapter with one built over the model's current items.
     */
    public final void loadItems() {
        items = new ArrayList<>();
        items = ((JobSkillModel) this.model).getItems();
        itemAdapter = new JobCategoryPopupAdapter((BaseActivity) getActivity(), items, this.presenter, this.model);
        itemAdapter.notifyDataSetChanged();
        skillList.setAdapter(itemAdapter);
        skillList.setLayoutManager(new GridLayoutManager(getContext(), 1));
    }


    public final void setModel(CategorySelectionListener model) {
        this.model = model;
    }

    public final void setPresenter(PrePopupPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_skill, container, false);
        categoryList = view.findViewById(R.id.categoryList);
        childList = view.findViewById(R.id.categoryChild);
        skillList = view.findViewById(R.id.skillList);
        ((EditText) view.findViewById(R.id.etSearch)).addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Runs on every keystroke. The filter is stored before the presenter is called, so the
            // presenter already sees the new text.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ((JobSkillModel) SkillFragment.this.model).setFilter(s.toString().trim());
                ((PrePopupController) SkillFragment.this.presenter).checkCategoryAndProceed();
            }
        });
        return view;
    }

    @Override
    public final void onResume() {
        super.onResume();
        ((PrePopupController) this.presenter).selectParentCategory();
    }


    public final void showSkillList() {
        this.skillList.setVisibility(View.VISIBLE);
    }
}

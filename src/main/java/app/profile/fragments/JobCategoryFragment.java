/*
 * Screen for choosing a job category. Three RecyclerViews show parents, children and items, all
 * read from the repository cast to CategoryManager, and a search field and a close button sit
 * above them. Each text change stores the trimmed text on the repository and asks the listener,
 * cast to ProfileLinhVucContaint, to search. onResume asks the listener to load the parent
 * categories. setRepository and setListener must be called before the fragment resumes, because
 * onResume and the loaders cast and call both.
 */
package app.profile.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import at.markushi.ui.CircleButton;

import java.util.ArrayList;

import app.profile.adapters.ChildCategoryAdapter;
import app.profile.adapters.ItemCategoryAdapter;
import app.profile.adapters.SkillCategoryAdapter;
import candidate.profile.CategoryManager;
import app.profile.contracts.CategoryDataSource;
import contracts.FieldCallbacks;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.objects.skill.ChildObj;
import vn.ca.hope.candidate.objects.skill.ItemObj;
import vn.ca.hope.candidate.objects.skill.ParentCategoryObj;
import vn.ca.hope.candidate.profile.views.ProfileLinhVucContaint;

/**
 * Job category picker with a search field and parent, child and item lists.
 */
public class JobCategoryFragment extends Fragment {

    private FieldCallbacks listener;
    private CategoryDataSource repository;

    private RecyclerView parentRecycler;
    private RecyclerView childRecycler;
    private EditText searchInput;
    private CircleButton actionButton;
    private SkillCategoryAdapter parentAdapter;
    private ChildCategoryAdapter childAdapter;
    private ItemCategoryAdapter itemAdapter;
    /**
     * Adapter position of the parent marked selected last; it starts at 0, and
     * updateSelectedParent redraws it before moving it.
     */
    private int selectedPosition = 0;
    private ArrayList<ParentCategoryObj> parentCategories;
    private ArrayList<ItemObj> items;
    private RecyclerView itemRecycler;


    /**
     * Loads the parent and child categories from the repository and binds
     * them to their lists; the item list is hidden.
     */
    public void loadParentCategories(){
        // Needs itemRecycler, which onCreateView binds, so this can only run once the view exists.
        hideItemList();
        parentCategories = new ArrayList<>();
        parentCategories =  ((CategoryManager)repository).getParentCategories();
        parentAdapter = new SkillCategoryAdapter(
                ((CategoryManager) repository).getCategoryName(),
                parentCategories,
                listener, repository);
        parentRecycler.setAdapter(parentAdapter);
        // A one-column grid, so parents show as a single vertical list.
        parentRecycler.setLayoutManager(new GridLayoutManager(getActivity().getApplicationContext(), 1));

        ArrayList<ChildObj> currentItem = new ArrayList<>();
        currentItem =  ((CategoryManager)repository).getChildren();
        // getActivity() must be a BaseActivity, or this cast throws ClassCastException.
        childAdapter = new ChildCategoryAdapter(currentItem,((BaseActivity)getActivity()),repository,listener);
        childRecycler.setAdapter(childAdapter);
        childRecycler.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
    }
    /**
     * Loads the items from the repository and binds them to the item list.
     */
    public void loadItems(){
        items = new ArrayList<>();
        items =  ((CategoryManager)repository).getItems();
        itemAdapter =  new ItemCategoryAdapter(((BaseActivity)getActivity()),items,listener,repository);
        itemAdapter.notifyDataSetChanged();
        itemRecycler.setAdapter(itemAdapter);
        // One column, as for the parent list.
        itemRecycler.setLayoutManager(new GridLayoutManager(getContext(),1));
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_skill_add_tab, container, false);
        // Any exception while finding views or adding listeners is caught and ignored. The view is
        // still returned, and the fields not yet set stay null.
        try{
            parentRecycler = view.findViewById(R.id.skillParent);
            childRecycler = view.findViewById(R.id.skillChild);
        /*Item list*/
            itemRecycler = view.findViewById(R.id.itemRecycler);
            searchInput = view.findViewById(R.id.skill_tab_search);
            actionButton = view.findViewById(R.id.skill_tab_close);

            searchInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The text is trimmed, so "  java " is stored as "java". Clearing the field
                    // also runs a search, with an empty keyword.
                    String keyword = s.toString().trim();
                    /*Add filter to parent repository...*/
                    ((CategoryManager)repository).setExtraValue(keyword);
                    ((ProfileLinhVucContaint)listener).searchCategories();
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((ProfileLinhVucContaint)listener).removeSearchFragment();
                }
            });
        }catch (Exception ignore){
        }
        return view;
    }
    @Override
    public void onResume() {
        ((ProfileLinhVucContaint)listener).loadParentCategories();
        super.onResume();
    }

    /**
     * Binds an empty item list.
     */
    public void initItemList(){
        // Binds a new empty list, so the item list shows no rows.
        items = new ArrayList<>();
        itemAdapter = new ItemCategoryAdapter(((BaseActivity)getActivity()), items,this.listener,repository);
        itemAdapter.notifyDataSetChanged();
        itemRecycler.setAdapter(itemAdapter);
        itemRecycler.setLayoutManager(new GridLayoutManager(this.getContext(),1));
    }
    public void setRepository(CategoryDataSource repository) {
        this.repository = repository;
    }

    public void setListener(FieldCallbacks listener) {
        this.listener = listener;
    }

    public void showItemList(){
        itemRecycler.setVisibility(View.VISIBLE);
    }
    public void hideItemList(){
        // GONE, unlike INVISIBLE, also removes the list from the layout.
        itemRecycler.setVisibility(View.GONE);
    }

    /**
     * Walks parents, then children, then items, and stops at the first item whose job category id
     * equals item_id. That item's id, parent id, name, image and description go to setHint,
     * setCategoryName, setCode, setSuggestValue and setDescription, with label "0" and item count
     * 1, and the listener shows the list fragment. Null parents or no match leave everything
     * unchanged.
     */
    public void selectItem(String item_id, ArrayList<ParentCategoryObj> parents){

        if(parents != null){
            for(ParentCategoryObj parent : parents){
                for(ChildObj child : parent.getChild()){
                    for(ItemObj item : child.getItem()){
                        // item_id is the receiver of equals, so it must not be null once any item
                        // is reached.
                        if(item_id.equals(item.getJob_category_id())){
                            ((CategoryManager)repository).setHint("" + item.getJob_category_id());
                            ((CategoryManager)repository).setCategoryName("" + item.getJob_category_parent_id());
                            ((CategoryManager)repository).setCode(item.getJob_category_name());
                            ((CategoryManager)repository).setSuggestValue(item.getJob_category_image());
                            ((CategoryManager)repository).setLabel("0");
                            ((CategoryManager)repository).setItemCount(1);
                            ((CategoryManager)repository).setDescription(item.getDescription());
                            ((ProfileLinhVucContaint)listener).showListFragmentOnly();
                            return;
                        }
                    }

                }
            }
        }
    }


    public void showChildCategories(ArrayList<ChildObj> currentItem){
        // An empty list keeps the previous child adapter and its rows on screen.
        if(currentItem.size()>0){
            childAdapter = new ChildCategoryAdapter(currentItem,((BaseActivity)getActivity()),repository,listener);
            childRecycler.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
            childRecycler.setAdapter(childAdapter);
        }

    }
    public void updateSelectedParent(ArrayList<ParentCategoryObj> parentCategories ,String id ,int offsetPosition){

        // An empty list changes nothing. Otherwise, example: with selectedPosition 0 and
        // offsetPosition 3, rows 0 and 3 are redrawn with id marked selected, and selectedPosition
        // becomes 3.
        if(parentCategories.size()>0){

            parentAdapter.setSelectedCategory(id);
            parentAdapter.notifyItemChanged(selectedPosition);
            parentAdapter.notifyItemChanged(offsetPosition);
            selectedPosition = offsetPosition;


        }

    }
}

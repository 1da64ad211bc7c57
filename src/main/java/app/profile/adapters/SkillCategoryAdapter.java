/*
 * Lists parent skill categories and highlights the row whose name equals selectedCategory. Tapping
 * a row passes its name, its position as the level and its child list to the CategoryManager, then
 * calls applySearchParams on the ProfileLinhVucContaint listener. setSelectedCategory only stores
 * the name; rows repaint when they are next bound.
 */
package app.profile.adapters;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.profile.contracts.CategoryDataSource;
import contracts.FieldCallbacks;
import candidate.profile.CategoryManager;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.objects.skill.ParentCategoryObj;
import vn.ca.hope.candidate.profile.views.ProfileLinhVucContaint;

public final class SkillCategoryAdapter extends RecyclerView.Adapter {
    private ArrayList<ParentCategoryObj> categories;
    private CategoryDataSource categoryCallback;
    private FieldCallbacks listener;
    private String selectedCategory;

    public SkillCategoryAdapter(String selectedCategory, ArrayList categories, FieldCallbacks listener, CategoryDataSource categoryCallback) {
        this.categories = categories;
        this.listener = listener;
        this.categoryCallback = categoryCallback;
        this.selectedCategory = selectedCategory;
    }

    @Override
    public final int getItemCount() {
        return this.categories.size();
    }

    /**
     * Does not notify the adapter, so the highlight moves only after the caller triggers a rebind.
     */
    public final void setSelectedCategory(String category) {
        this.selectedCategory = category;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            final ParentCategoryObj category = this.categories.get(position);
            CategoryViewHolder viewHolder = (CategoryViewHolder) holder;
            viewHolder.categoryName.setText(category.getJob_category_name());

            // A null selectedCategory matches no row. A null category name throws and is logged,
            // which leaves the row's colors and tap listener unchanged.
            if (category.getJob_category_name().equals(this.selectedCategory)) {
                viewHolder.categoryContainer.setBackgroundColor(-1);
                viewHolder.categoryName.setTextColor(Color.parseColor("#4982e0"));
            } else {
                // Every other row gets the second color pair, so a recycled holder loses a stale
                // highlight.
                viewHolder.categoryContainer.setBackgroundColor(Color.parseColor("#e5e5e5"));
                viewHolder.categoryName.setTextColor(-16777216);
            }

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                // Uses the bind-time position as the category level. The three setters run before
                // applySearchParams, and both casts must hold or the tap throws outside the bind
                // try block.
                @Override
                public final void onClick(View v) {
                    ((CategoryManager) SkillCategoryAdapter.this.categoryCallback).setCategoryName(category.getJob_category_name());
                    ((CategoryManager) SkillCategoryAdapter.this.categoryCallback).setCategoryLevel(position);
                    ((CategoryManager) SkillCategoryAdapter.this.categoryCallback).setChildren(category.getChild());
                    ((ProfileLinhVucContaint) SkillCategoryAdapter.this.listener).applySearchParams();
                }
            });

        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.loacation_list_layout, null);
        return new CategoryViewHolder(view);
    }

    public final class CategoryViewHolder extends RecyclerView.ViewHolder {
        public TextView categoryName;
        public LinearLayout categoryContainer;

        public CategoryViewHolder(View view) {
            super(view);
            this.categoryName = (TextView) view.findViewById(R.id.txt_location_name);
            this.categoryContainer = (LinearLayout) view.findViewById(R.id.location_layout_item);
        }
    }
}

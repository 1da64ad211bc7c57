/*
 * Lists ParentCategoryObj names as profile_chucvu_item text rows, framing the row whose name
 * equals selectedName. A tap does not change the framing itself. It stores the tapped position in
 * SkillFragment's static selectedPosition, then asks the presenter, cast to PrePopupController, to
 * act on it, so the position is written first.
 */
package adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.garreza.screens.SkillFragment;
import app.profile.fragments.AppEventUtils;
import contract.CategorySelectionListener;
import contract.PrePopupPresenter;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.garreza.controller.PrePopupController;
import vn.ca.hope.candidate.objects.skill.ParentCategoryObj;

/**
 * The category popup's parent categories. The one named as selected is framed; tapping one shows
 * its child groups.
 */
public final class ParentCategoryAdapter extends RecyclerView.Adapter {
    private ArrayList<ParentCategoryObj> categories;
    private String selectedName;
    private PrePopupPresenter presenter;
    private CategorySelectionListener model;

    public ParentCategoryAdapter(ArrayList<ParentCategoryObj> categories, String selectedName, PrePopupPresenter presenter, CategorySelectionListener model) {
        this.categories = categories;
        this.selectedName = selectedName;
        this.presenter = presenter;
        this.model = model;
    }

    /**
     * Only stores the name; rows keep their old framing until the caller notifies the adapter of a
     * change.
     */
    public final void setSelectedName(String selectedName) {
        this.selectedName = selectedName;
    }

    @Override
    public final int getItemCount() {
        return categories == null ? 0 : categories.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(AppEventUtils.inflateView(parent, R.layout.profile_chucvu_item, parent, false)) {
        };
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ParentCategoryObj category = categories.get(position);
        TextView name = (TextView) holder.itemView;
        name.setText(category.getJob_category_name());
        // Matching is by exact name, not by position; a null name is never framed, and two
        // categories with the same name would both be framed.
        boolean chosen = category.getJob_category_name() != null && category.getJob_category_name().equals(selectedName);
        name.setBackgroundResource(chosen ? R.drawable.buttonframe_choice_bordesign : R.drawable.buttonframe_ko_choice_bordesign);
        name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A static field, so this value is shared by every SkillFragment instance rather
                // than held per screen.
                SkillFragment.selectedPosition = position;
                ((PrePopupController) presenter).selectParentCategory();
            }
        });
    }
}

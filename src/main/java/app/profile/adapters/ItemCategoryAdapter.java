/*
 * Shows job categories as tappable rows with a name and an image. Tapping a row writes that
 * category into the shared repository and then asks the listener to show its list fragment. The
 * repository must be a CategoryManager and the listener a ProfileLinhVucContaint, because the
 * click handler casts both. Failures while binding are logged, not thrown.
 */
package app.profile.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.profile.contracts.CategoryDataSource;
import candidate.profile.CategoryManager;
import contracts.FieldCallbacks;
import de.hdodenhof.circleimageview.CircleImageView;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.objects.skill.ItemObj;
import vn.ca.hope.candidate.profile.views.ProfileLinhVucContaint;

/**
 * Job categories to pick from (a group's items, or search results). A tap hands the category to
 * the CategoryManager as a new entry (item count 1, "0" years) and opens the years screen.
 */
public final class ItemCategoryAdapter extends RecyclerView.Adapter {
    private BaseActivity activity;
    private List<ItemObj> items;
    /**
     * Typed by interface, but it must be a ProfileLinhVucContaint, because the click handler casts
     * it when a row is tapped.
     */
    private FieldCallbacks listener;
    /**
     * Must be a CategoryManager. The casts run inside the click handler, outside the bind's try
     * block, so a mismatch throws when the row is tapped, not while it is bound.
     */
    private CategoryDataSource repository;

    public ItemCategoryAdapter(BaseActivity activity, List<ItemObj> items, FieldCallbacks listener, CategoryDataSource repository) {
        this.activity = activity;
        this.items = items;
        this.listener = listener;
        this.repository = repository;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        try {
            // Final, so the click handler below keeps this exact category. Each rebind of a
            // recycled row replaces the handler, so a tap always acts on the category shown.
            final ItemObj item = this.items.get(position);
            ItemViewHolder viewHolder = (ItemViewHolder) holder;
            viewHolder.title.setText(item.getJob_category_name());
            this.activity.imageLoader.displayImage(item.getJob_category_image(), viewHolder.icon, this.activity.imageOptions);
            // The same values as the deep-link preselect in JobCategoryFragment.selectItem.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                // Numeric ids become strings through "" +, so a category id of 12 is stored as
                // "12" and its parent id the same way. The name goes into code and the image into
                // suggest value. The repository is filled before showListFragment runs, so the
                // next screen sees it complete.
                @Override
                public void onClick(View v) {
                    ((CategoryManager) repository).setHint("" + item.getJob_category_id());
                    ((CategoryManager) repository).setCategoryName("" + item.getJob_category_parent_id());
                    ((CategoryManager) repository).setCode(item.getJob_category_name());
                    ((CategoryManager) repository).setSuggestValue(item.getJob_category_image());
                    ((CategoryManager) repository).setLabel("0");
                    ((CategoryManager) repository).setItemCount(1);
                    ((CategoryManager) repository).setDescription(item.getDescription());
                    ((ProfileLinhVucContaint) listener).showListFragment();
                }
            });
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the inflater ignores the root layout_ attributes in the XML, and the
        // row takes the layout manager's default size instead.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.job_cate_item, null);
        return new ItemViewHolder(view);
    }

    /**
     * Inner, not static, so each holder keeps a reference to its adapter.
     */
    public final class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public CircleImageView icon;

        public ItemViewHolder(View view) {
            super(view);
            this.title = (TextView) view.findViewById(R.id.jobtype_name);
            this.icon = (CircleImageView) view.findViewById(R.id.jobtype_image);
        }
    }
}

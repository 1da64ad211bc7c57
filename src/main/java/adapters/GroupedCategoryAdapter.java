package adapters;

import app.profile.fragments.AppEventUtils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import contract.PrePopupPresenter;
import contract.CategorySelectionListener;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.objects.skill.ChildObj;

/**
 * Adapter for displaying grouped job categories.
 * It shows a title (group name) and inside it, a list of job categories in a grid layout.
 */
public final class GroupedCategoryAdapter extends RecyclerView.Adapter {
    // Activity reference (used for image loading, etc.)
    private BaseActivity activity;
    /**
     * Set in onCreateViewHolder and read in onBindViewHolder. A holder is always created before it
     * is bound, so it is set by the time the grid layout manager needs it.
     */
    private Context context;
    // Callback listeners for job selection events
    private CategorySelectionListener callback;
    // Controller passed on to the nested adapters
    private PrePopupPresenter controller;
    // Data list: group of categories (with group title + items)
    private List<ChildObj> groups;

    /**
     * Constructor to initialize adapter with:
     * - data list
     * - activity context
     * - selection callback
     * - controller
     */
    public GroupedCategoryAdapter(List<ChildObj> groups, BaseActivity activity, CategorySelectionListener callback, PrePopupPresenter controller) {
        this.groups = groups;
        this.activity = activity;
        this.callback = callback;
        this.controller = controller;
    }

    /**
     * Returns number of groups in the list.
     * Each group = (title + category list)
     */
    @Override
    public final int getItemCount() {
        List<ChildObj> list = this.groups;
        // A null group list counts as zero groups rather than failing.
        return list == null ? 0 : list.size();
    }

    /**
     * Inflates the XML layout for each category-group item.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        // Inflate the grouped category layout
        return new GroupViewHolder(AppEventUtils.inflateView(parent, R.layout.job_group_cate_item, parent, false));
    }

    /**
     * Binds data for each grouped category item.
     * Shows/hides group title and sets up nested RecyclerView with jobs.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Each bind builds a new 3-column GridLayoutManager and a new JobCategoryAdapter for the
        // group's items. Every nested adapter shares this adapter's callback and controller. The
        // group is looked up by absolute adapter position, while the separator test below uses the
        // position argument.
        GroupViewHolder holderItem = (GroupViewHolder) viewHolder;
        // Get group data using adapter position
        ChildObj groupItem = this.groups.get(viewHolder.getAbsoluteAdapterPosition());
        // If group has a title, show it
        if (!TextUtils.isEmpty(groupItem.getGroup())) {
            // TextUtils.isEmpty treats both null and "" as empty, so only a non-empty group name
            // shows a title.
            holderItem.title.setVisibility(View.VISIBLE);
            holderItem.title.setText(groupItem.getGroup());
            // Show separator if not last group
            if (position != this.groups.size() - 1) {
                // The separator appears only under a titled group that is not last. With 4 groups,
                // only positions 0 to 2 can show one.
                holderItem.separator.setVisibility(View.VISIBLE);
            } else {
                // Hide separator for last group
                holderItem.separator.setVisibility(View.GONE);
            }
        } else {
            // Hide both title and separator if no group name
            holderItem.title.setVisibility(View.GONE);
            // Both views are set on every branch, so a recycled holder never keeps the previous
            // group's visibility.
            holderItem.separator.setVisibility(View.GONE);
        }
        // Setup grid layout for jobs (3 columns)
        holderItem.childList.setLayoutManager(new GridLayoutManager(this.context, 3));
        // Create adapter for job category items
        JobCategoryAdapter categoryAdapter = new JobCategoryAdapter(activity, groupItem.getItem(), controller, callback);
        // Attach adapter to nested RecyclerView
        holderItem.childList.setAdapter(categoryAdapter);
    }

    /**
     * ViewHolder class for each grouped category item.
     * Contains:
     * - group title (TextView)
     * - separator (TextView)
     * - nested RecyclerView (list of jobs in group)
     */
    final class GroupViewHolder extends RecyclerView.ViewHolder {
        // Nested RecyclerView for showing child categories
        RecyclerView childList;
        // Group title text
        TextView title;
        // Separator line between groups
        TextView separator;

        public GroupViewHolder(View view) {
            super(view);
            // Bind UI components from XML
            this.title = (TextView) view.findViewById(R.id.group_name);
            this.separator = (TextView) view.findViewById(R.id.group_separator);
            this.childList = (RecyclerView) view.findViewById(R.id.child_job_list);
        }
    }
}

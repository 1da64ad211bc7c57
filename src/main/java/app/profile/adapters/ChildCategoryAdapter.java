/*
 * Each group row gets its title set and gets a fresh three-column GridLayoutManager and
 * ItemCategoryAdapter on every bind. The activity, listener and repository pass to the inner
 * adapter unchanged, so taps on a category are handled there, not here. The group list is held by
 * reference and never changed by this adapter.
 */
package app.profile.adapters;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.profile.contracts.CategoryDataSource;
import app.profile.fragments.AppEventUtils;
import contracts.FieldCallbacks;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.objects.skill.ChildObj;

/**
 * The child categories of the chosen parent, by group: a group title over a three-column grid of
 * its categories (ItemCategoryAdapter).
 */
public final class ChildCategoryAdapter extends RecyclerView.Adapter {
    private ArrayList<ChildObj> groups;
    private BaseActivity activity;
    private CategoryDataSource repository;
    private FieldCallbacks listener;

    public ChildCategoryAdapter(ArrayList<ChildObj> groups, BaseActivity activity, CategoryDataSource repository, FieldCallbacks listener) {
        this.groups = groups;
        this.activity = activity;
        this.repository = repository;
        this.listener = listener;
    }

    @Override
    public final int getItemCount() {
        // A null list gives zero rows instead of a NullPointerException.
        return this.groups == null ? 0 : this.groups.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GroupViewHolder(AppEventUtils.inflateView(parent, R.layout.job_group_cate_item, parent, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        GroupViewHolder holder = (GroupViewHolder) viewHolder;
        ChildObj group = this.groups.get(position);
        // A group with an empty or null name hides both its title and separator, so its grid
        // follows the previous group's directly.
        if (!TextUtils.isEmpty(group.getGroup())) {
            holder.title.setVisibility(View.VISIBLE);
            holder.title.setText(group.getGroup());
            // Titled groups get a separator except the last row; with three groups, only rows 0
            // and 1 show one.
            holder.separator.setVisibility(position != this.groups.size() - 1 ? View.VISIBLE : View.GONE);
        } else {
            holder.title.setVisibility(View.GONE);
            holder.separator.setVisibility(View.GONE);
        }
        // A new layout manager and adapter are set on each bind because a recycled holder still
        // carries the grid of the group it showed before.
        holder.childList.setLayoutManager(new GridLayoutManager(this.activity, 3));
        holder.childList.setAdapter(new ItemCategoryAdapter(this.activity, group.getItem(), this.listener, this.repository));
    }

    final class GroupViewHolder extends RecyclerView.ViewHolder {
        RecyclerView childList;
        TextView title;
        TextView separator;

        public GroupViewHolder(View view) {
            super(view);
            this.title = (TextView) view.findViewById(R.id.group_name);
            this.separator = (TextView) view.findViewById(R.id.group_separator);
            this.childList = (RecyclerView) view.findViewById(R.id.child_job_list);
        }
    }
}

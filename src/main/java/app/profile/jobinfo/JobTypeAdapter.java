/*
 * Shows job types as checkable rows, where an item counts as selected when its status is "1".
 * onBindViewHolder shows the checker view for those items and attaches a JobTypeClickListener
 * bound to the item object itself, so a toggle edits the shared object. selectedCount keeps a
 * running total that JobInfoFragment.hasJobTypeSelected reads. setItems rebuilds that total from
 * the statuses, which keeps it right when items already carry selections, such as the first job
 * type preset by the loaders.
 */
package app.profile.jobinfo;

import app.profile.fragments.AppEventUtils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.BaseListAdapter;
import vn.ca.hope.candidate.objects.JobTypeObj;

public final class JobTypeAdapter extends BaseListAdapter{
    private List<JobTypeObj> items;
    /**
     * Recounted from the item statuses in setItems. After that, only
     * JobTypeClickListener changes it.
     */
    int selectedCount = 0;

    final class JobTypeViewHolder extends RecyclerView.ViewHolder {
        // owning adapter, used by the click listener
        final JobTypeAdapter adapter = JobTypeAdapter.this;
        TextView nameView;
        View checkView;

        JobTypeViewHolder(View v) {
            super(v);
            // The label and the checker are looked up by id inside the item_filter_check layout.
            nameView = v.findViewById(R.id.tv_item);
            checkView = v.findViewById(R.id.v_checker);
        }
    }
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        JobTypeViewHolder jholder = (JobTypeViewHolder) holder;
        JobTypeObj obj = items.get(position);
        jholder.nameView.setText(obj.getJob_type_name());
        jholder.checkView.setVisibility("1".equals(obj.getStatus())?View.VISIBLE:View.GONE);

        // Handle selection
        jholder.itemView.setOnClickListener(new JobTypeClickListener(jholder, obj));
    }


    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = AppEventUtils.inflateView(parent, R.layout.item_filter_check, parent, false);
        return new JobTypeViewHolder(view);
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void setItems(List items) {
        this. items = items;
        // Example: statuses "1", null, "1" give a count of 2; a null list gives 0.
        selectedCount = 0;
        if (this.items != null) {
            for (JobTypeObj obj : this.items) {
                if ("1".equals(obj.getStatus())) selectedCount++;
            }
        }
    }

    public final int getSelectedCount() {
        return selectedCount;
    }
}

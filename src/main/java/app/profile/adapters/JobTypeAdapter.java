/*
 * Shows job types as checkable rows, pre-checking those whose names appear in a comma-separated
 * string of selected names. Each item's checked state is kept in a map after its first bind, so
 * later binds reuse it instead of parsing the string again. Toggling a checkbox restyles the row,
 * sets the item's status to 1 or 0, records the new state and tells the listener that the job
 * types changed.
 */
package app.profile.adapters;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import app.profile.fragments.AppEventUtils;
import app.profile.contracts.JobTypeSelectListener;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.objects.JobTypeObj;
import vn.ca.hope.candidate.profile.views.ProfileCongviecMMContentView;

public final class JobTypeAdapter extends RecyclerView.Adapter {
    private ArrayList<JobTypeObj> jobtypes;
    private JobTypeSelectListener listener;
    private String selectedIds;
    /**
     * Checked state for each item, filled on first bind and updated on each checkbox tap; lookups
     * rely on JobTypeObj's equals and hashCode.
     */
    private final HashMap<JobTypeObj, Boolean> checkedState = new HashMap<>();

    public JobTypeAdapter(ArrayList<JobTypeObj> arrayList, String list, JobTypeSelectListener jobTypeSelectListener) {
        this.jobtypes = arrayList;
        this.listener = jobTypeSelectListener;
        this.selectedIds = list;
    }

    public int getItemCount() {
        return this.jobtypes.size();
    }

    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        try {
            final JobTypeObj jobTypeObj = this.jobtypes.get(i);
            final JobTypeViewHolder holder = (JobTypeViewHolder) viewHolder;
            Boolean known = this.checkedState.get(jobTypeObj);
            // When no state is recorded, the item starts unchecked until the name match below says
            // otherwise.
            boolean checked = known != null && known.booleanValue();
            String[] split = this.selectedIds.split(",");
            // Runs only when no state was recorded. With selectedIds "Full-time,Part-time", the
            // split gives two names; an item named Part-time matches the second, so it starts
            // checked with status 1.
            for (int i2 = 0; known == null && i2 < split.length; i2++) {
                String str = "";
                // Matching uses exact name equality, not an id. It only applies the first time an
                // item is bound; later binds use the state recorded in checkedState.
                if (!split[i2].toString().equals(str) && this.jobtypes.get(i).getJob_type_name().equals(split[i2])) {
                    checked = true;
                    jobTypeObj.setStatus("1");
                }
            }
            // The result is recorded even when false, so the name match never runs again for this
            // item.
            this.checkedState.put(jobTypeObj, checked);
            holder.checkBox.setChecked(checked);
            holder.checkIcon.setVisibility(checked ? View.VISIBLE : View.INVISIBLE);
            // -1 is opaque white: checked rows get the highlight background with white text, and
            // unchecked rows get a white background with dark text.
            holder.name.setBackgroundColor(checked ? Color.parseColor("#1b7daf") : -1);
            holder.name.setTextColor(checked ? -1 : Color.parseColor("#333333"));
            holder.name.setText(jobTypeObj.getJob_type_name());
            // Taps elsewhere on the row go to a listener that does nothing, so only the checkbox
            // toggles the item.
            holder.itemView.setOnClickListener(new JobTypeClickListener());
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // The CheckBox has already toggled when this runs, so isChecked is the new
                    // state.
                    if (holder.checkBox.isChecked()) {
                        holder.checkIcon.setVisibility(View.VISIBLE);
                        holder.name.setBackgroundColor(Color.parseColor("#1b7daf"));
                        holder.name.setTextColor(-1);
                        jobTypeObj.setStatus("1");
                    } else {
                        holder.checkIcon.setVisibility(View.INVISIBLE);
                        jobTypeObj.setStatus("0");
                        holder.name.setBackgroundColor(-1);
                        holder.name.setTextColor(Color.parseColor("#333333"));
                    }
                    // After the state is recorded, the listener is cast to
                    // ProfileCongviecMMContentView, so a listener of any other type throws here,
                    // outside the bind's try block.
                    checkedState.put(jobTypeObj, holder.checkBox.isChecked());
                    ((ProfileCongviecMMContentView) listener).markJobTypeChanged();
                }
            });
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new JobTypeViewHolder(AppEventUtils.inflateView(viewGroup, R.layout.profile_job_type_item, viewGroup, false));
    }

    public final class JobTypeViewHolder extends RecyclerView.ViewHolder {
        public CheckBox checkBox;
        public ImageView checkIcon;
        public TextView name;

        public JobTypeViewHolder(View view) {
            super(view);
            this.name = (TextView) view.findViewById(R.id.profile_job_type_name);
            this.checkBox = (CheckBox) view.findViewById(R.id.profile_job_type_check);
            this.checkIcon = (ImageView) view.findViewById(R.id.profile_job_type_check_icon);
        }
    }
}

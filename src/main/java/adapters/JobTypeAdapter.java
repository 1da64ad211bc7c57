package adapters;

import app.profile.fragments.AppEventUtils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Objects;

import contracts.PreProfileNavigation;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.objects.JobTypeObj;

/**
 * Adapter for displaying a list of job types with checkboxes.
 * Keeps each item's status in sync with its checkbox.
 */
public final class JobTypeAdapter extends RecyclerView.Adapter {
    // List of all job types to display
    private ArrayList<JobTypeObj> jobTypes;
    // Navigation callback given by the caller
    private PreProfileNavigation callback;
    // Stores currently selected job type values (comma separated)
    private String selectedTypes;
    // Job types whose initial selection has already been applied
    private final HashSet<JobTypeObj> seeded = new HashSet<>();

    /**
     * ViewHolder class for each job type item.
     * Handles UI references: name, checkbox, check mark, separator.
     */
    public final class JobTypeViewHolder extends RecyclerView.ViewHolder {
        public CheckBox checkBox;
        public ImageView checkMark;
        public TextView name;
        public ImageView separator;

        // Binds UI elements for each job type item
        public JobTypeViewHolder(View view) {
            super(view);
            this.name = (TextView) view.findViewById(R.id.job_type_name);
            this.checkBox = (CheckBox) view.findViewById(R.id.job_type_check);
            this.checkMark = (ImageView) view.findViewById(R.id.job_type_checkmark);
            this.separator = (ImageView) view.findViewById(R.id.item_separator);
        }
    }

    // Constructor stores the job type list, callback, and initially selected values
    public JobTypeAdapter(ArrayList<JobTypeObj> jobTypes, PreProfileNavigation callback, String selectedValues) {
        this.jobTypes = jobTypes;
        this.callback = callback;
        // A comma-separated list of job type names, matched exactly with no trimming. In "A, B"
        // the second name is " B" and never matches "B". A null value makes the split at bind
        // throw, and that exception is swallowed.
        this.selectedTypes = selectedValues;
    }

    // Returns total number of job types
    @Override
    public final int getItemCount() {
        return this.jobTypes.size();
    }

    /**
     * Binds job type data to UI and sets listeners.
     * Also updates checkbox/check mark visibility based on selections.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Exceptions during binding are swallowed silently.
        try {
            // Get current job type object for the position
            JobTypeObj obj = this.jobTypes.get(position);
            JobTypeViewHolder childHolder = (JobTypeViewHolder) holder;
            // Separator only on the first item
            if (position > 0) {
                // Only position 0 shows the separator.
                childHolder.separator.setVisibility(View.GONE);
            } else {
                childHolder.separator.setVisibility(View.VISIBLE);
            }
            // Split stored selected job types into array
            String[] split = this.selectedTypes.split(",");
            boolean seed = seeded.add(obj);
            // A match with a pre-selected job type marks the item; the row then shows its status
            for (int index = 0; index < split.length; index++) {
                // Empty pieces are skipped. "A,,B" splits into "A", "", "B", and String.split
                // drops trailing empties, so "A,B," gives only "A" and "B". A match also writes
                // status "1" into the model the first time the item is bound.
                if (seed && !split[index].toString().equals("") && this.jobTypes.get(position).getJob_type_name().equals(split[index])) {
                    obj.setStatus("1");
                }
            }
            boolean checked = "1".equals(obj.getStatus());
            childHolder.checkBox.setChecked(checked);
            childHolder.checkMark.setVisibility(checked ? View.VISIBLE : View.INVISIBLE);
            // Set job type name in UI
            childHolder.name.setText(obj.getJob_type_name());
            // Click on item → nothing happens here (handled by checkbox)
            childHolder.itemView.setOnClickListener(new View.OnClickListener() {
                // The row click does nothing; only the checkbox changes selection.
                @Override
                public void onClick(View view) {}
            });
            // Handle checkbox clicks
            childHolder.checkBox.setOnClickListener(new View.OnClickListener() {
                // CheckBox toggles itself before this listener runs, so isChecked already holds
                // the new state. Status is stored as the strings "1" and "0".
                @Override
                public void onClick(View view) {
                    // Update status and visibility depending on checked/unchecked
                    if (childHolder.checkBox.isChecked()) {
                        childHolder.checkMark.setVisibility(View.VISIBLE);
                        obj.setStatus("1");
                    } else {
                        // INVISIBLE keeps the check mark's space, so the row does not shift.
                        childHolder.checkMark.setVisibility(View.INVISIBLE);
                        obj.setStatus("0");
                    }
                    Objects.requireNonNull(callback);
                }
            });
        } catch (Exception ex) {
            // Fallback if any exception occurs during binding
        }
    }

    // Inflates layout for each job type item
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new JobTypeViewHolder(AppEventUtils.inflateView(parent, R.layout.job_type_item, parent, false));
    }
}

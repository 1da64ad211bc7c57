/*
 * Lists JobCategory entries with an icon, a name and an optional experience duration.
 * onBindViewHolder loads the icon through the activity's imageLoader and forces the name color. It
 * then shows or hides the duration depending on whether the category has one. Exceptions while
 * binding are logged, and the row keeps whatever had been set before the failure.
 */
package app.candidate.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.objects.JobCategory;

public final class JobCategoryAdapter extends RecyclerView.Adapter {
    private BaseActivity activity;
    private List<JobCategory> categories;
    private LayoutInflater inflater;

    public JobCategoryAdapter(BaseActivity baseActivity, List<JobCategory> list) {
        this.activity = baseActivity;
        this.categories = list;
        this.inflater = (LayoutInflater) baseActivity.getSystemService("layout_inflater");
    }

    @Override
    public int getItemCount() {
        // categories must be non-null when rows are counted.
        return this.categories.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        try {
            JobCategoryViewHolder jobCategoryViewHolder = (JobCategoryViewHolder) viewHolder;
            JobCategory jobCategory = this.categories.get(i);
            this.activity.imageLoader.displayImage(jobCategory.getJob_category_image(), jobCategoryViewHolder.icon, this.activity.imageOptions);
            jobCategoryViewHolder.name.setText(jobCategory.getJob_category_name());
            // -16777216 is the ARGB value 0xFF000000, opaque black. It is set on every bind, so
            // recycled rows all get the same color.
            jobCategoryViewHolder.name.setTextColor(-16777216);
            // Read once for the emptiness test; the text is fetched a second time below.
            String experiment_duration = jobCategory.getExperiment_duration();
            // INVISIBLE keeps the duration's space, so row height stays the same. Returning
            // early leaves the old text in place, but hidden.
            if (experiment_duration == null || experiment_duration.isEmpty()) {
                jobCategoryViewHolder.duration.setVisibility(View.INVISIBLE);
                return;
            }
            // Visibility is restored before the text is set because a recycled row may have been
            // hidden while bound to an earlier entry that had no duration.
            jobCategoryViewHolder.duration.setVisibility(View.VISIBLE);
            jobCategoryViewHolder.duration.setText(jobCategory.getExperiment_duration());
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new JobCategoryViewHolder(this.inflater.inflate(R.layout.job_category_item, viewGroup, false));
    }

    final class JobCategoryViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView duration;
        TextView name;

        public JobCategoryViewHolder(View view) {
            super(view);
            this.icon = (ImageView) view.findViewById(R.id.imgJobCategory);
            this.name = (TextView) view.findViewById(R.id.txtJobCategoryName);
            this.duration = (TextView) view.findViewById(R.id.txtJobCategoryDuration);
        }
    }
}

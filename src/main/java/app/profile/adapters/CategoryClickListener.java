/*
 * Toggles a job category's selection on tap, flipping its selected flag and showing or hiding the
 * row's check icon to match.
 */
package app.profile.adapters;

import android.view.View;

import vn.ca.hope.candidate.objects.JobCategory;

final class CategoryClickListener implements View.OnClickListener {
    final JobCategory category;
    final JobCategoryAdapter2.CategoryViewHolder holder;

    CategoryClickListener(JobCategory jobCategory, JobCategoryAdapter2.CategoryViewHolder categoryViewHolder) {
        this.category = jobCategory;
        this.holder = categoryViewHolder;
    }

    @Override
    public void onClick(View view) {
        // Only 1 counts as selected; any other value is treated as unselected and is set to 1
        // below.
        if (this.category.getSelected() == 1) {
            this.holder.checkIcon.setVisibility(View.GONE);
            this.category.setSelected(0);
            return;
        }
        this.holder.checkIcon.setVisibility(View.VISIBLE);
        this.category.setSelected(1);
    }
}

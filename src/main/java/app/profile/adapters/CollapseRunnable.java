package app.profile.adapters;

import android.view.View;

// Hides long highlight text behind the toggle row once it is laid out with more than three lines.
final class CollapseRunnable implements Runnable {
    final EducationAdapter.EducationViewHolder viewHolder;

    CollapseRunnable(EducationAdapter.EducationViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public void run() {
        // Text longer than three wrapped lines is hidden behind the toggle row. Three lines or
        // fewer are shown directly, with no toggle.
        if (viewHolder.highlightText.getLineCount() > 3) {
            viewHolder.highlightLayout.setVisibility(View.VISIBLE);
            viewHolder.highlightText.setVisibility(View.GONE);
        } else {
            viewHolder.highlightLayout.setVisibility(View.GONE);
            viewHolder.highlightText.setVisibility(View.VISIBLE);
        }
    }
}

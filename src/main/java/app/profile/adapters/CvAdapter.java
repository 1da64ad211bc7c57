/*
 * Lists CV entries with a thumbnail, name and update time, and lets the user flip each entry's
 * selected flag. The flag is stored on each CvResponse, so every bind rebuilds the row background
 * from it and the state survives view recycling. Each toggle is reported to the
 * CvSelectionListener with only the CV id. Thumbnails load through the host activity's shared
 * imageLoader and imageOptions. The view link opens the CV's view URL in WebActivity.
 */
package app.profile.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.profile.callbacks.CvSelectionListener;
import app.profile.fragments.AppEventUtils;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.home.activities.WebActivity;
import vn.ca.hope.candidate.objects.CvResponse;

public final class CvAdapter extends RecyclerView.Adapter {
    private List<CvResponse> cvs;
    private BaseActivity activity;
    private CvSelectionListener cvListener;

    public CvAdapter(List<CvResponse> cvs, BaseActivity activity, CvSelectionListener cvListener) {
        this.cvs = cvs;
        this.activity = activity;
        this.cvListener = cvListener;
    }

    @Override
    public final int getItemCount() {
        // A null list counts as empty, so no rows are ever bound.
        return this.cvs == null ? 0 : this.cvs.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            final CvViewHolder viewHolder = (CvViewHolder) holder;
            // Looks the item up by the holder's absolute adapter position rather than the position
            // argument. Any exception while binding, including a bad cast or index, is swallowed
            // and leaves the row partly bound.
            final CvResponse cv = this.cvs.get(viewHolder.getAbsoluteAdapterPosition());
            this.activity.imageLoader.displayImage(cv.getThumbnail(), viewHolder.thumbnail, this.activity.imageOptions);
            viewHolder.cvName.setText(cv.getCv_name());
            viewHolder.updated.setText(cv.getUpdated());

            viewHolder.selectContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // Flips the flag on the item itself and repaints at once. Selected maps to
                    // custom_unselected and unselected maps to circle_white_border, the same
                    // mapping as the bind-time check below.
                    if (cv.isSelected()) {
                        cv.setSelected(false);
                        viewHolder.selectContainer.setBackgroundResource(R.drawable.circle_white_border);
                    } else {
                        cv.setSelected(true);
                        viewHolder.selectContainer.setBackgroundResource(R.drawable.custom_unselected);
                    }
                    // Runs after the flag has changed and passes only the id, so the new state is
                    // on the item, not in the call.
                    CvAdapter.this.cvListener.onSelectionChanged(cv.getId());
                }
            });

            viewHolder.viewLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    WebActivity.open(CvAdapter.this.activity, cv.getView_url());
                }
            });

            // Sets the background from the stored flag on every bind so a recycled holder does not
            // keep the previous row's look.
            if (!cv.isSelected()) {
                viewHolder.selectContainer.setBackgroundResource(R.drawable.circle_white_border);
            } else {
                viewHolder.selectContainer.setBackgroundResource(R.drawable.custom_unselected);
            }

        } catch (Exception ignored) {
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = AppEventUtils.inflateView(parent, R.layout.reset_cv_layout, parent, false);
        return new CvViewHolder(view);
    }

    /**
     * Holds the row's views, looked up once when the holder is created and reused on each rebind.
     */
    final class CvViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        TextView cvName;
        TextView updated;
        LinearLayout selectContainer;
        TextView viewLink;

        public CvViewHolder(View view) {
            super(view);
            this.thumbnail = (ImageView) view.findViewById(R.id.cv_thumbnail);
            this.cvName = (TextView) view.findViewById(R.id.cv_name);
            this.updated = (TextView) view.findViewById(R.id.updated);
            this.selectContainer = (LinearLayout) view.findViewById(R.id.layout_container_check_box);
            this.viewLink = (TextView) view.findViewById(R.id.cv_view_link);
        }
    }
}

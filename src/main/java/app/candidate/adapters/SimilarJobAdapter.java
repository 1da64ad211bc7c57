/*
 * Lists similar jobs as cards of cover image, title and description. The click listener is
 * attached once per holder and finds its item from the holder's current position when tapped, so
 * it follows whatever item the recycled row now shows. A tap records a "similar" action and opens
 * JobDetailActivity for that item's id. It then logs a "From_Similar" analytics event with action
 * VIEW and category DETAIL_JOB.
 */
package app.candidate.adapters;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

import tracking.EventTracker;
import vn.ca.hope.candidate.HopeApplication;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.detail.JobDetailActivity;
import vn.ca.hope.candidate.objects.browse.ItemObj;

public final class SimilarJobAdapter extends RecyclerView.Adapter {

    private BaseActivity activity;
    private List<ItemObj> items;

    /**
     * Null if getInstance threw in the constructor; a tap then still opens the detail screen, and
     * the logEvent failure after it is caught and logged.
     */
    private FirebaseAnalytics analytics;

    public SimilarJobAdapter(BaseActivity activity, List<ItemObj> items) {
        this.activity = activity;
        this.items = items;

        HopeApplication hopeApplication = (HopeApplication) this.activity.getApplication();

        try {
            analytics = FirebaseAnalytics.getInstance(this.activity);
        } catch (Exception ignored) {
        }
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        SimilarJobViewHolder holder = (SimilarJobViewHolder) viewHolder;

        // holder.adapter is this adapter, so this reads the same items list.
        ItemObj item = holder.adapter.items.get(position);

        holder.adapter.activity.imageLoader.displayImage(item.getCover_photo(), holder.coverView,
                holder.adapter.activity.imageOptions);
        holder.titleView.setText(item.getTitle());
        holder.descriptionView.setText(item.getDescription());
        holder.descriptionView.setText(item.getDescription());
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false since RecyclerView adds the row to the parent itself.
        View view = activity.getLayoutInflater()
                .inflate(R.layout.similar_job_item, parent, false);
        return new SimilarJobViewHolder(view);
    }


    private final class SimilarJobViewHolder extends RecyclerView.ViewHolder {
        // Adapter that created this holder.
        final SimilarJobAdapter adapter = SimilarJobAdapter.this;

        ImageView coverView;
        TextView titleView;
        TextView descriptionView;

        SimilarJobViewHolder(View view) {
            super(view);

            this.coverView = view.findViewById(R.id.coverView);
            this.titleView = view.findViewById(R.id.titleView);
            this.descriptionView = view.findViewById(R.id.descriptionView);

            // Set in the constructor, not in onBindViewHolder, so it cannot capture an item and
            // must look one up at click time.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    try {
                        // Tracking comes first inside the try, so if it throws the detail screen
                        // is not opened.
                        new EventTracker(SimilarJobAdapter.this.activity).trackAction("similar");
                        JobDetailActivity.startForResult(SimilarJobAdapter.this.activity,
                                SimilarJobAdapter.this.items.get(SimilarJobViewHolder.this
                                        .getAbsoluteAdapterPosition()).getId());

                        // Logged only after the detail screen was started, so an analytics failure
                        // cannot block navigation.
                        Bundle params = new Bundle();
                        params.putString("action", "VIEW");
                        params.putString("category", "DETAIL_JOB");
                        SimilarJobAdapter.this.analytics.logEvent("From_Similar", params);
                    } catch (Exception e) {
                        ErrorLogger.log(e);
                    }
                }
            });
        }
    }
}

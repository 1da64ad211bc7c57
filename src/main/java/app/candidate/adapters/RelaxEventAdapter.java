/*
 * Shows relax events as rows of a name and an image, loading each image through the activity's
 * imageLoader with its imageOptions. Rows are created from relax_event_item and filled by position
 * from the list passed in.
 */
package app.candidate.adapters;

import android.content.Context;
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
import vn.ca.hope.candidate.objects.RelaxEvent;

public final class RelaxEventAdapter extends RecyclerView.Adapter {

    BaseActivity activity;
    List<RelaxEvent> events;

    LayoutInflater inflater;

    public RelaxEventAdapter(BaseActivity activity, List<RelaxEvent> events) {
        // Activity and list are stored before the inflater lookup, so they stay set even if that
        // lookup throws and only a log entry results.
        try {
            this.activity = activity;
            this.events = events;

            this.inflater = (LayoutInflater) this.activity.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public final int getItemCount() {
        // Counts the list passed in; the adapter reads it directly, so later changes show once the
        // RecyclerView is notified.
        return events.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Bind failures are swallowed without logging; a recycled row then keeps its previous name
        // and image.
        try {
            RelaxEventViewHolder holder = (RelaxEventViewHolder) viewHolder;

            holder.nameView.setText(this.events.get(position).getRelax_event_name());
            this.activity.imageLoader.displayImage(this.events.get(position).getRelax_event_image(),
                    holder.imageView, this.activity.imageOptions);
        } catch (Exception ignored) {
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.relax_event_item, parent, false);
        return new RelaxEventViewHolder(view);
    }


    final class RelaxEventViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView nameView;

        public RelaxEventViewHolder(View itemView) {
            super(itemView);
            this.imageView = itemView.findViewById(R.id.imageView);
            this.nameView = itemView.findViewById(R.id.eventNameView);
        }
    }
}

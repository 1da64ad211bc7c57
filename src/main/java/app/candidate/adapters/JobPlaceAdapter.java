/*
 * Lists job places as rows of province name and detailed address. Tapping a row opens a map at
 * that place's coordinates through MapClickListener, which starts the activity via this adapter's
 * activity field.
 */
package app.candidate.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.objects.JobPlace;

public final class JobPlaceAdapter extends RecyclerView.Adapter {

    private List<JobPlace> places = new ArrayList<>();
    /**
     * Package-visible so MapClickListener can start the map activity from it.
     */
    Activity activity;
    private LayoutInflater inflater;

    public JobPlaceAdapter(Activity activity, List<JobPlace> places) {
        this.activity = activity;
        this.inflater = activity.getLayoutInflater();
        this.places = places;
    }

    @Override
    public final int getItemCount() {
        return this.places.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        JobPlaceViewHolder holder = (JobPlaceViewHolder) viewHolder;
        // Any failure while binding, such as a null place, is logged and the row keeps whatever a
        // recycled view showed before.
        try {
            JobPlace place = this.places.get(position);
            holder.provinceView.setText(place.getProvince_name());
            holder.addressView.setText(place.getDetail_address());
            // A new listener per bind, so a recycled row opens the place bound now, not its
            // earlier one.
            holder.itemView.setOnClickListener(new MapClickListener(this, place));
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = inflater.inflate(R.layout.jobplace_item, parent, false);
        return new JobPlaceViewHolder(view);
    }


    final class JobPlaceViewHolder extends RecyclerView.ViewHolder {

        TextView provinceView;
        TextView addressView;

        public JobPlaceViewHolder(View itemView) {
            super(itemView);
            this.provinceView = itemView.findViewById(R.id.province);
            this.addressView = itemView.findViewById(R.id.address);
        }
    }
}

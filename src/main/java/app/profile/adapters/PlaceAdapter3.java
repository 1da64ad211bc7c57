/*
 * Shows user places as rows with a name and an image loaded through the host activity's shared
 * imageLoader and imageOptions. Every row's tap calls openJobPlace on the callback, which must be
 * a ProfileFragment, and passes no row data, so all rows lead to the same action. A bind failure
 * is logged and the row stays as far as binding got.
 */
package app.profile.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.profile.ProfileFragment;
import app.profile.fragments.AppEventUtils;
import app.profile.contract.HomeActionHolder;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.objects.UserPlaceObj;

public final class PlaceAdapter3 extends RecyclerView.Adapter {
    private ArrayList<UserPlaceObj> places;
    private BaseActivity activity;
    private HomeActionHolder placeCallback;

    public PlaceAdapter3(BaseActivity activity, ArrayList<UserPlaceObj> places, HomeActionHolder placeCallback) {
        this.activity = activity;
        this.places = places;
        this.placeCallback = placeCallback;
    }

    @Override
    public final int getItemCount() {
        // The list must be non-null; it is read directly.
        return this.places.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            UserPlaceObj place = this.places.get(position);
            PlaceViewHolder viewHolder = (PlaceViewHolder) holder;
            viewHolder.placeName.setText(place.getPlace_name());
            activity.imageLoader.displayImage(place.getPlace_image(), viewHolder.placeImage, activity.imageOptions);

            // The callback cast runs at tap time, outside the bind try block, so a callback of
            // another type throws then instead of being logged.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    ((ProfileFragment) placeCallback).openJobPlace();
                }
            });

        } catch (Exception ex) {
            ErrorLogger.log(ex);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = AppEventUtils.inflateView(parent, R.layout.reset_place_layout, parent, false);
        return new PlaceViewHolder(view);
    }

    public final class PlaceViewHolder extends RecyclerView.ViewHolder {
        public TextView placeName;
        public ImageView placeImage;

        public PlaceViewHolder(View view) {
            super(view);
            this.placeName = (TextView) view.findViewById(R.id.place_name);
            this.placeImage = (ImageView) view.findViewById(R.id.place_image);
        }
    }
}

/*
 * Lists places with a name and a circular image. On a tap it copies the tapped place's id, name
 * and image into a new UserPlaceObj and stores that on the JobPlaceManager behind
 * selectionListener. It then asks the ProfileAddPlaceContaint behind contentView to refresh its
 * places. Binding errors are logged rather than thrown.
 */
package app.profile.adapters;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.profile.contracts.JobPlaceContract;
import app.profile.contracts.JobPlaceView;
import candidate.profile.JobPlaceManager;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.base.ErrorLogger;
import de.hdodenhof.circleimageview.CircleImageView;
import vn.ca.hope.candidate.objects.PlaceObj;
import vn.ca.hope.candidate.objects.UserPlaceObj;
import vn.ca.hope.candidate.profile.views.ProfileAddPlaceContaint;

public final class PlaceAdapter extends RecyclerView.Adapter {

    private ArrayList<PlaceObj> places;
    private BaseActivity activity;
    private JobPlaceView contentView;
    private JobPlaceContract selectionListener;



    public PlaceAdapter(BaseActivity activity,ArrayList<PlaceObj> places,
                        JobPlaceView contentView, JobPlaceContract
                                contract) {
        this.places = places;
        this.activity = activity;
        this.contentView = contentView;
        this.selectionListener = contract;

    }

    @Override
    public final int getItemCount() {
        return places.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        try {
            final PlaceObj job = places.get(position);
            PlaceHolder holder = (PlaceHolder) viewHolder;
            
            holder.nameView.setText(job.getPlace_name());
            activity.imageLoader.displayImage(job.getPlace_image(), holder.imageView,
                    activity.imageOptions);
            // The text colour is set on each bind, so recycled rows keep black titles.
            holder.nameView.setTextColor(Color.BLACK);
            
            // set click event
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                // Each tap builds a fresh UserPlaceObj, so the manager receives a new object
                // rather than the PlaceObj held in the list.
                @Override
                public final void onClick(View v) {
                    final UserPlaceObj userPlaceObj = new UserPlaceObj();
                    // The fields are read from the list at tap time, using the position fixed when
                    // the row was bound.
                    userPlaceObj.setPlace_id(places.get(position).getPlace_id());
                    userPlaceObj.setPlace_name(places.get(position).getPlace_name());
                    userPlaceObj.setPlace_image(places.get(position).getPlace_image());

                    ((JobPlaceManager) selectionListener).setSelectedUserPlace(userPlaceObj);

                    ((ProfileAddPlaceContaint) contentView).refreshPlaces();
                }
            });
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without a parent, so the XML root's layout parameters are not
        // applied.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.profile_place_item, null);
        return new PlaceHolder(v);
    }

    public final class PlaceHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public CircleImageView imageView;


        public PlaceHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.profile_place_item_title);
            imageView = (CircleImageView) itemView.findViewById(R.id.profile_place_item_image);
        }

    }

}

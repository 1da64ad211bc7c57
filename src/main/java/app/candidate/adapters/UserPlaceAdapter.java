/*
 * Shows the user's places as rows with a circular place image and the place name in black. Images
 * load through the activity's imageLoader with its imageOptions, and rows are filled by position
 * from the list given to the constructor.
 */
package app.candidate.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.base.ErrorLogger;
import de.hdodenhof.circleimageview.CircleImageView;
import vn.ca.hope.candidate.objects.UserPlaceObj;

public final class UserPlaceAdapter extends RecyclerView.Adapter {

    private BaseActivity activity;
    private List<UserPlaceObj> places;
    private LayoutInflater inflater;

    public UserPlaceAdapter(BaseActivity activity, List<UserPlaceObj> uploadImages) {
        this.activity = activity;
        // The list is kept as passed, not copied; getItemCount and binding read it directly.
        this.places = uploadImages;
        this.inflater = (LayoutInflater) activity.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public final int getItemCount() {
        return places.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // A bind failure is logged, and the row keeps what a recycled view showed before.
        try {
            UserPlaceViewHolder holder = (UserPlaceViewHolder) viewHolder;
            this.activity.imageLoader.displayImage(places.get(position).getPlace_image(), holder.avatar,
                    this.activity.imageOptions);
            holder.nameView.setText(places.get(position).getPlace_name());
            // Set on every bind, so each row shows black text whatever colour its view had.
            holder.nameView.setTextColor(Color.BLACK);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Uses the inflater looked up from the activity in the constructor; attachToRoot is false
        // because RecyclerView attaches the row.
        View view = this.inflater.inflate(R.layout.user_place_item, parent, false);
        return new UserPlaceAdapter.UserPlaceViewHolder(view);
    }


    final class UserPlaceViewHolder extends RecyclerView.ViewHolder {

        CircleImageView avatar;
        TextView nameView;

        public UserPlaceViewHolder(View itemView) {
            super(itemView);
            this.avatar = itemView.findViewById(R.id.placeImageView);
            this.nameView = itemView.findViewById(R.id.placeNameView);
        }
    }
}

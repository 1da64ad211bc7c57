/*
 * Adapter for a grid of places, one row per PlaceObj in the list given to setItems. Each tap flips
 * the check flag on the PlaceObj itself, so the list passed in carries the selection and whoever
 * holds that list sees it without asking the adapter.
 */
package place;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.BaseListAdapter;
import vn.ca.hope.candidate.objects.PlaceObj;

/**
 * The place grid of the place step. A tap toggles the place's check, which the save reads back
 * from the same PlaceObj.
 */
public final class PlaceModel extends BaseListAdapter<PlaceObj> {
    private List<PlaceObj> places;

    static final class PlaceHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final ImageView image;
        final View checkIcon;

        PlaceHolder(View view) {
            super(view);
            name = view.findViewById(R.id.place_name);
            image = view.findViewById(R.id.place_image);
            checkIcon = view.findViewById(R.id.place_check_icon);
            // The badge is hidden once, when the holder is made, so no row of this grid ever shows
            // it.
            view.findViewById(R.id.place_badge_image).setVisibility(View.GONE);
        }
    }

    @Override
    public void setItems(List<PlaceObj> items) {
        this.places = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PlaceHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.place_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final PlaceObj place = places.get(position);
        final PlaceHolder row = (PlaceHolder) holder;
        row.name.setText(place.getPlace_name());
        // The picture is loaded only once the shared ImageLoader has been set up; before that the
        // row shows only the name.
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().displayImage(place.getPlace_image(), row.image);
        }
        // The icon is set from the flag on every bind, because a recycled row may still show the
        // state of the place it held before. INVISIBLE keeps the icon's space, so the row layout
        // does not shift.
        row.checkIcon.setVisibility(place.isCheck() ? View.VISIBLE : View.INVISIBLE);
        // A new listener is set on each bind, and it captures this place and this row.
        row.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The model is flipped first and the icon is then redrawn from it, without
                // notifying the adapter.
                place.setCheck(!place.isCheck());
                row.checkIcon.setVisibility(place.isCheck() ? View.VISIBLE : View.INVISIBLE);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Before setItems, or with a null list, the grid has no rows.
        return places == null ? 0 : places.size();
    }
}

/*
 * Lists the candidate's chosen job places with name and image, and offers to delete a place when
 * its row is tapped. Confirming the dialog passes the row's position to the place contract and
 * asks the view to refresh its place list. The adapter's own list is not changed at that point.
 * addPlace and removePlace change the backing list directly and then notify the RecyclerView.
 */
package app.profile.adapters;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.profile.contracts.JobPlaceContract;
import app.profile.contracts.JobPlaceView;
import candidate.profile.JobPlaceManager;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.base.ErrorLogger;
import de.hdodenhof.circleimageview.CircleImageView;
import vn.ca.hope.candidate.objects.UserPlaceObj;
import vn.ca.hope.candidate.profile.views.ProfileAddPlaceContaint;

public final class PlaceAdapter2 extends RecyclerView.Adapter {
    private BaseActivity activity;
    private JobPlaceView listener;
    private JobPlaceContract placeRemover;
    private ArrayList<UserPlaceObj> places;

    /**
     * The contract and view must be a JobPlaceManager and a ProfileAddPlaceContaint, because the
     * confirm handler casts them to those types.
     */
    public PlaceAdapter2(BaseActivity baseActivity, ArrayList<UserPlaceObj> arrayList, JobPlaceView jobPlaceView, JobPlaceContract jobPlaceContract) {
        this.activity = baseActivity;
        this.places = arrayList;
        this.listener = jobPlaceView;
        this.placeRemover = jobPlaceContract;
    }

    public int getItemCount() {
        return this.places.size();
    }

    public void addPlace(UserPlaceObj userPlaceObj) {
        // Inserting at index size appends: a list of 2 gets the new place at index 2. The whole
        // list is then rebound.
        int size = this.places.size();
        this.places.add(size, userPlaceObj);
        notifyDataSetChanged();
    }

    public void removePlace(int i) {
        // Only the removed position is notified; an index out of range throws
        // IndexOutOfBoundsException from the list.
        this.places.remove(i);
        notifyItemRemoved(i);
    }

    /**
     * i is final because the click handlers below capture it as the index to report.
     */
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        try {
            UserPlaceObj userPlaceObj = this.places.get(i);
            final PlaceViewHolder placeViewHolder = (PlaceViewHolder) viewHolder;
            placeViewHolder.name.setText(userPlaceObj.getPlace_name());
            // Images load through the activity's shared image loader with its imageOptions.
            this.activity.imageLoader.displayImage(userPlaceObj.getPlace_image(), placeViewHolder.image, this.activity.imageOptions);
            // Tapping a place asks for confirmation before deleting it.
            placeViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                    builder.setTitle("Xóa địa điểm.");
                    builder.setMessage("Bạn thực sự có muốn xóa địa điểm này ?");
                    builder.setPositiveButton(PlaceAdapter2.this.activity.getString(R.string.label_ok), new DialogInterface.OnClickListener() {
                        // which is ignored, since this handler is set only on the positive button.
                        public void onClick(DialogInterface dialogInterface, int which) {
                            ((JobPlaceManager) PlaceAdapter2.this.placeRemover).setSelectedIndex(i);
                            ((ProfileAddPlaceContaint) PlaceAdapter2.this.listener).updatePlaceList();
                        }
                    });
                    // The negative button just dismisses the dialog.
                    builder.setNegativeButton(PlaceAdapter2.this.activity.getString(R.string.login_email_later), new CancelDialogListener());
                    builder.create();
                    builder.show();
                }
            });
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.profile_user_place_item, null);
        return new PlaceViewHolder(inflate);
    }

    public final class PlaceViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView image;
        public TextView name;

        public PlaceViewHolder(View view) {
            super(view);
            this.name = (TextView) view.findViewById(R.id.profile_user_place_name);
            this.image = (CircleImageView) view.findViewById(R.id.profile_user_place_image);
            CircleImageView extraIcon = (CircleImageView) view.findViewById(R.id.profile_user_place_icon);
        }
    }
}

package adapters;

import app.profile.fragments.AppEventUtils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.BaseActivity;
import de.hdodenhof.circleimageview.CircleImageView;
import contract.CategorySelectionListener;
import contract.PrePopupPresenter;
import job.JobSkillModel;
import vn.ca.hope.candidate.garreza.controller.PrePopupController;
import vn.ca.hope.candidate.objects.PlaceObj;

/**
 * Adapter for displaying a list of places.
 * Handles item clicks and manages checkmark visibility.
 */
public final class PlaceAdapter extends RecyclerView.Adapter {
    // Reference to base activity (used for imageLoader & placeholder)
    private BaseActivity activity;
    // Data list of places (each item represents one place)
    private List<PlaceObj> places;
    // The popup's host and state; null on the multi-choice grid
    private PrePopupPresenter presenter;
    private CategorySelectionListener model;

    /**
     * ViewHolder class for each place item.
     * Binds UI elements (name, image, icon, check mark).
     */
    public final class PlaceViewHolder extends RecyclerView.ViewHolder {
        // Place name TextView
        public TextView name;
        // Place main image
        public CircleImageView image;
        // Badge (always hidden here but part of layout)
        public CircleImageView badge;
        // Check icon shown when item is selected
        public CircleImageView checkIcon;

        // Constructor to bind UI components
        public PlaceViewHolder(View view) {
            super(view);
            this.name = (TextView) view.findViewById(R.id.place_name);
            this.image = (CircleImageView) view.findViewById(R.id.place_image);
            this.badge = (CircleImageView) view.findViewById(R.id.place_badge_image);
            this.checkIcon = (CircleImageView) view.findViewById(R.id.place_check_icon);
        }
    }

    // Constructor for adapter
    public PlaceAdapter(BaseActivity baseActivity, List<PlaceObj> places) {
        // Kept by reference. Selection is written into the PlaceObj items themselves, so the
        // caller reads the choices from this same list.
        this.activity = baseActivity;
        this.places = places;
    }

    /**
     * The popup's place grid: a tap picks that one place and closes the popup with it.
     */
    public PlaceAdapter(BaseActivity baseActivity, List<PlaceObj> places, PrePopupPresenter presenter, CategorySelectionListener model) {
        this(baseActivity, places);
        this.presenter = presenter;
        this.model = model;
    }

    // Returns the number of places
    @Override
    public final int getItemCount() {
        // A null list throws NullPointerException.
        return this.places.size();
    }

    /**
     * Binds data to the UI for each item.
     * Also handles place name, image loading, and item selection logic.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Exceptions during binding are swallowed without logging, unlike in JobCategoryAdapter.
        try {
            // Get place object for the current position
            final PlaceObj obj = places.get(position);
            // Final so the click listener can change this row's check icon directly, without a
            // rebind.
            final PlaceViewHolder holderItem = (PlaceViewHolder) holder;
            // Set place name
            holderItem.name.setText(obj.getPlace_name());
            // Hide badge
            holderItem.badge.setVisibility(View.GONE);
            // Load place image using imageLoader
            activity.imageLoader.displayImage(obj.getPlace_image(), holderItem.image, activity.imageOptions);
            // Handle click on a place item
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                // The toggle is stored in the model (setCheck) as well as the view. Rebinding
                // therefore restores it from isCheck below, even after recycling.
                @Override
                public void onClick(View view) {
                    if (presenter != null) {
                        ((JobSkillModel) model).setPlace(obj);
                        ((PrePopupController) presenter).confirmWithData();
                        return;
                    }
                    // Toggle selection -> show/hide check icon
                    if (obj.isCheck()) {
                        // Uncheck -> hide icon (but still takes space)
                        obj.setCheck(false);
                        // INVISIBLE keeps the icon's space, so the row layout does not shift on
                        // toggle.
                        holderItem.checkIcon.setVisibility(View.INVISIBLE);
                    } else {
                        // Check -> show icon
                        obj.setCheck(true);
                        holderItem.checkIcon.setVisibility(View.VISIBLE);
                    }
                }
            });
            // Update visibility of check icon based on current selection
            if (obj.isCheck()) {
                // Visibility is set on every bind in both branches, so a recycled holder does not
                // carry the previous place's check state.
                holderItem.checkIcon.setVisibility(View.VISIBLE);
            } else {
                holderItem.checkIcon.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            // Ignore any unexpected exceptions to prevent crash
        }
    }

    /**
     * Creates a new ViewHolder for each place item layout.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate layout for place item
        return new PlaceViewHolder(AppEventUtils.inflateView(parent, R.layout.place_item, parent, false));
    }
}

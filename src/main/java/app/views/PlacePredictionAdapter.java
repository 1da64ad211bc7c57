/*
 * Shows Places autocomplete predictions as RecyclerView rows, each with primary and secondary
 * text, and reports a tapped row back to the listener. On click the listener is cast to
 * GoogleAutoCompletePlaceActivity, so it must be that activity or the tap throws
 * ClassCastException. The prediction list reference is kept as passed, and a null list shows no
 * rows.
 */
package app.views;

import app.profile.fragments.AppEventUtils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.libraries.places.api.model.AutocompletePrediction;

import java.util.List;

import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.ui.GoogleAutoCompletePlaceActivity;

public final class PlacePredictionAdapter extends RecyclerView.Adapter {
    private PlaceSelectionListener listener;
    private List<AutocompletePrediction> predictions;

    /**
     * Caches the row's title, subtitle and clickable container, looked up once per inflated row.
     */
    final class PredictionViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout container;
        private TextView titleView;
        private TextView subtitleView;

        public PredictionViewHolder(View view) {
            super(view);
            this.titleView = (TextView) view.findViewById(R.id.title);
            this.subtitleView = (TextView) view.findViewById(R.id.subtitle);
            this.container = (LinearLayout) view.findViewById(R.id.container);
        }
    }

    public PlacePredictionAdapter(List<AutocompletePrediction> list, PlaceSelectionListener placeSelectionListener) {
        this.predictions = list;
        this.listener = placeSelectionListener;
    }

    @Override
    public final int getItemCount() {
        List<AutocompletePrediction> list = this.predictions;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The list is non-null here, because getItemCount returns 0 for a null list and no row is
        // then bound.
        PredictionViewHolder predictionViewHolder = (PredictionViewHolder) holder;
        List<AutocompletePrediction> list = this.predictions;
        final AutocompletePrediction autocompletePrediction = list.get(position);
        // Passing null as the style returns the text without any highlight style on the matched
        // parts.
        predictionViewHolder.titleView.setText(autocompletePrediction.getPrimaryText(null));
        predictionViewHolder.subtitleView.setText(autocompletePrediction.getSecondaryText(null));
        // The click reports the place id, with the primary text, not the secondary, as the
        // address.
        predictionViewHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                PlaceSelectionListener placeSelectionListener;
                placeSelectionListener = PlacePredictionAdapter.this.listener;
                String placeId = autocompletePrediction.getPlaceId();
                String address = autocompletePrediction.getPrimaryText(null).toString();
                ((GoogleAutoCompletePlaceActivity) placeSelectionListener).selectPlace(placeId, address);
            }
        });
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Each new row is inflated from the place_prediction_item layout.
        View inflateView = AppEventUtils.inflateView(viewGroup, R.layout.place_prediction_item, viewGroup, false);
        return new PredictionViewHolder(inflateView);
    }
}

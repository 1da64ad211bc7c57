/*
 * Adapts a list of Place, held by reference, to one-line text rows showing each place's name, and
 * exposes a Filter over the same list.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;

import vn.ca.hope.candidate.nearby.NearbyActivity;
import vn.ca.hope.candidate.objects.nearby.Place;

/**
 * Lists the place suggestions of the nearby search box. The list is filled by the place search,
 * so the filter passes it through unchanged.
 */
public final class PlaceSuggestionAdapter extends BaseAdapter implements Filterable {
    private final NearbyActivity activity;
    private final ArrayList<Place> places;

    public PlaceSuggestionAdapter(NearbyActivity activity, ArrayList<Place> places) {
        this.activity = activity;
        this.places = places;
    }

    @Override
    public final int getCount() {
        return places.size();
    }

    @Override
    public final Object getItem(int position) {
        return places.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with a place when the list changes.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; only its text is replaced.
        View view = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_1, parent, false);
        ((TextView) view.findViewById(android.R.id.text1)).setText(places.get(position).getName());
        return view;
    }

    @Override
    public final Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // The typed text is never compared with names, so typing "ab" still keeps every
                // place, including one named "Xy".
                FilterResults results = new FilterResults();
                results.values = places;
                results.count = places.size();
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Results are not copied back; the adapter keeps reading places directly and only
                // redraws.
                notifyDataSetChanged();
            }

            @Override
            public CharSequence convertResultToString(Object resultValue) {
                // A chosen place is turned into text as its name rather than by the object's
                // toString.
                return ((Place) resultValue).getName();
            }
        };
    }
}

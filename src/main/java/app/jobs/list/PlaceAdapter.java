/*
 * Backs an autocomplete list of places filtered by accent-free substring. Each non-empty query
 * starts a thread that scans the full place list and posts its matches to resultHandler, tagged
 * with a generation number. The handler keeps only the newest query's result and copies it into
 * both the adapter's own items and filteredPlaces, which getView reads. Tapping a row passes the
 * place name to the select listener.
 */
package app.jobs.list;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import app.candidate.fragments.SearchFragment3;
import listeners.PlaceSelectListener;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.objects.PlaceOption;

public final class PlaceAdapter extends ArrayAdapter<PlaceOption> {
    private List<PlaceOption> places;
    /**
     * Raised once per non-empty query; a result carrying an older value is ignored, so a slow scan
     * for an earlier query cannot replace newer matches.
     */
    private int queryGeneration;

    private ArrayList filteredPlaces;
    private Filter filter = new Filter() {
        public CharSequence convertResultToString(Object resultValue) {
            return ((PlaceOption) resultValue).getPlace_name();
        }

        // Returns null and leaves all work to publishResults, which starts its own thread.
        protected FilterResults performFiltering(CharSequence constraint) {
            return null;
        }

        protected void publishResults(final CharSequence constraint, FilterResults filterResults) {
            // An empty query starts no search and leaves the last matches on screen.
            if (!TextUtils.isEmpty(constraint)) {
                final int generation = ++PlaceAdapter.this.queryGeneration;
                new Thread(new Runnable() {
                    public void run() {
                        // Any exception ends the thread with nothing posted.
                        try {
                            String constraintString = PlaceAdapter.this.removeDiacritics(constraint.toString().trim().toLowerCase());
                            if (!TextUtils.isEmpty(constraintString)) {
                                // Only real places are collected; no entry for the typed text is
                                // appended.
                                ArrayList<PlaceOption> matches = new ArrayList<>();
                                Iterator it = places.iterator();
                                while (it.hasNext()) {
                                    PlaceOption option = (PlaceOption) it.next();
                                    if (PlaceAdapter.this.removeDiacritics(option.getPlace_name().toLowerCase()).contains(constraintString)) {
                                        matches.add(option);
                                    }
                                }
                                Message message = new Message();
                                message.arg1 = generation;
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("data", matches);
                                message.setData(bundle);
                                resultHandler.sendMessage(message);
                            }
                        } catch (Exception e) {
                        }
                    }
                }).start();
            }
        }
    };
    private int layoutRes;
    private Handler resultHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            if (bundle != null) {
                try {
                    ArrayList<PlaceOption> results = (ArrayList) bundle.get("data");
                    if (results != null && msg.arg1 == queryGeneration) {
                        clear();
                        addAll(results);
                        // filteredPlaces is kept equal to the adapter's items because getView
                        // indexes it, while the adapter's count comes from the superclass list.
                        filteredPlaces.clear();
                        filteredPlaces.addAll(results);
                        notifyDataSetChanged();
                    }
                } catch (Exception e) {
                }
            }
        }
    };
    private PlaceSelectListener selectListener;

    public PlaceAdapter(Context context, List<PlaceOption> list, PlaceSelectListener placeSelectListener) {
        // No list is given to the superclass, so the adapter shows nothing until the first result
        // arrives.
        super(context, R.layout.item_place_option);
        this.places = list;
        this.layoutRes = R.layout.item_place_option;
        this.filteredPlaces = new ArrayList();
        this.selectListener = placeSelectListener;
    }

    public Filter getFilter() {
        return this.filter;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        try {
            if (view == null) {
                view = ((LayoutInflater) this.getContext().getSystemService("layout_inflater")).inflate(this.layoutRes, null);
            }
            // With no matches yet, the view is returned unfilled; any exception in this method is
            // swallowed and the view is returned as it is.
            if (this.filteredPlaces.size() == 0) {
                return view;
            }
            PlaceOption place = (PlaceOption) this.filteredPlaces.get(position);
            TextView textView = (TextView) view.findViewById(R.id.option);
            textView.setText(place.getPlace_name());
            // The tapped name is read from filteredPlaces at click time, and the cast needs the
            // select listener to be a SearchFragment3.
            textView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    ((SearchFragment3) PlaceAdapter.this.selectListener).selectPlace(((PlaceOption) PlaceAdapter.this.filteredPlaces.get(position)).getPlace_name());
                }
            });
        } catch (Exception e) {
        }
        return view;
    }

    /**
     * Same normalization as the query: NFD plus mark removal, with "đ" mapped to "d" separately.
     */
    private String removeDiacritics(String input) {
        return Pattern.compile("\\p{InCombiningDiacriticalMarks}+").matcher(Normalizer.normalize(input, Normalizer.Form.NFD)).replaceAll("").replaceAll("đ", "d");
    }
}

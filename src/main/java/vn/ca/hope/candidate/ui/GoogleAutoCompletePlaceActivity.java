/*
 * Screen where the user types a place name, sees place predictions in a list and picks one. Each
 * text change either clears the list or passes the query to searchPlaces, which posts a
 * PlaceQueryRunnable after a delay on the shared handler. fetchPredictions empties the list, shows
 * the progress bar and runs an AutocompleteRequestRunnable on a new thread. Choosing a row calls
 * selectPlace, which fills the search box and requests that place's details for the fields in
 * placeFields. The Places SDK has to be initialized by initPlaces before a client is created;
 * otherwise placesClient stays null.
 */
package vn.ca.hope.candidate.ui;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.PlacesClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import places.PlaceFetchSuccessListener;
import app.views.PlacePredictionAdapter;
import app.views.PlaceSearchFailureListener;
import app.views.PlaceSelectionListener;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.objects.key.ListKeyObj;

public class GoogleAutoCompletePlaceActivity extends BaseActivity implements PlaceSelectionListener {

    private EditText searchEditText;
    private ImageView clearButton;
    private RecyclerView recyclerView;
    PlacePredictionAdapter adapter;
    /**
     * Cleared in place by clearPredictions and fetchPredictions, each time followed by
     * notifyDataSetChanged on the adapter built over it.
     */
    ArrayList predictions = new ArrayList();
    /**
     * One handler carries every pending search, so removeCallbacksAndMessages(null) on it cancels
     * all queued searches; both clearing and debouncing rely on this. It is created with the
     * activity, so it runs on the main thread.
     */
    private Handler handler = new Handler();
    /**
     * Set only when the key comes from the first list in initPlaces; the fallback path initializes
     * Places without storing the key here.
     */
    String apiKey;
    PlacesClient placesClient;

    /**
     * Fields requested by selectPlace; the fetched place carries only these.
     */
    private List<Place.Field> placeFields =
            Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS,
                    Place.Field.LAT_LNG, Place.Field.VIEWPORT);
    ProgressBar progressBar;

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_google_map_place_search);

        searchEditText = findViewById(R.id.searchbox);
        clearButton = findViewById(R.id.clearButton);
        recyclerView = findViewById(R.id.recyclerview);
        progressBar = findViewById(R.id.a_change_progress);


        Toolbar toolbar = findViewById(R.id.toolbar_container);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns a bar here because a toolbar was just set as the action bar.
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        try {
            initPlaces();
            // If initPlaces did not initialize the SDK (no key found, or an exception), no client
            // is created.
            if (Places.isInitialized()) {
                placesClient = Places.createClient(this);
            }

            adapter = new PlacePredictionAdapter(predictions, this);

            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(adapter);

            //events
            searchEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    try {

                        // Empty text, whether from deleting or from the clear button, cancels
                        // pending searches and hides the clear button instead of searching.
                        if (TextUtils.isEmpty(charSequence)) {
                            GoogleAutoCompletePlaceActivity.clearPredictions(GoogleAutoCompletePlaceActivity.this);
                            clearButton.setVisibility(View.GONE);
                        } else {
                            clearButton.setVisibility(View.VISIBLE);
                            String data = charSequence.toString();
                            GoogleAutoCompletePlaceActivity.searchPlaces(GoogleAutoCompletePlaceActivity.this, data);
                        }
                    } catch (Exception ignored) {

                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });


            clearButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Setting empty text fires onTextChanged, which does the actual clearing.
                    searchEditText.setText("");
                }
            });
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }


    }

    static void clearPredictions(final GoogleAutoCompletePlaceActivity activity) {
        // Drops any search still waiting in the delay, so an older query cannot fill the list
        // again after it was cleared.
        activity.handler.removeCallbacksAndMessages(null);
        activity.predictions.clear();
        activity.adapter.notifyDataSetChanged();
    }

    // Debounces the search: only the last query typed within 600 ms is run
    static void searchPlaces(final GoogleAutoCompletePlaceActivity activity, final String query) {
        // Every message on this handler is removed, not only the previous search; in this class
        // only earlier searches are posted to it.
        activity.handler.removeCallbacksAndMessages(null);
        activity.handler.postDelayed(new PlaceQueryRunnable(activity, query), 600);
    }

    static void fetchPredictions(final GoogleAutoCompletePlaceActivity activity, final String query) {
        // Old results are removed before the request so that stale rows are not shown while the
        // new query runs.
        activity.predictions.clear();
        activity.adapter.notifyDataSetChanged();
        activity.progressBar.setVisibility(View.VISIBLE);
        // Each query starts its own thread, so queries that overlap can each have a request in
        // flight.
        new Thread(new AutocompleteRequestRunnable(activity, query)).start();
    }

    final void initPlaces() {
        try {
            // The first entry of the list from key.getA() is used if that list is non-empty, else
            // the first entry of key.getB(); if both are null or empty, Places is never
            // initialized.
            ListKeyObj key = ListKeyObj.getLocalSlide(this);
            List<String> lst = key.getA();
            if (lst != null && lst.size() > 0) {
                apiKey = lst.get(0);

                Places.initialize(getApplicationContext(), apiKey);
            } else {
                lst = key.getB();
                if (lst != null && lst.size() > 0) {
                    Places.initialize(getApplicationContext(), lst.get(0));
                }
            }
        } catch (Exception e) {
            // Errors are logged and swallowed, which leaves the SDK uninitialized.
            ErrorLogger.logException(e);
        }
    }

    public final void selectPlace(String placeId, String content) {
        // This setText fires the TextWatcher, which schedules a search for the chosen text as
        // well.
        searchEditText.setText(content);

        FetchPlaceRequest request = FetchPlaceRequest.builder(placeId, placeFields).build();
        // Success goes to a PlaceFetchSuccessListener bound to this activity; failure goes to the
        // shared PlaceSearchFailureListener instance.
        placesClient.fetchPlace(request).addOnSuccessListener(new PlaceFetchSuccessListener(this)).addOnFailureListener(PlaceSearchFailureListener.INSTANCE);
    }

    public final static int initialValue = 0;


}

/*
 * Lets the candidate tick places in a grid and set a current address, either from the device
 * location or from a place picked in Places Autocomplete, then sends that address to the server.
 * The host calls setDataManager with a ProfileRepository, setController with a GarreZaController
 * and setPlaceList, attaches the fragment, and calls setupPlaceList once the view exists. The
 * device path runs checkLocationSettings2, LocationSuccessListener, fetchLastLocation and
 * lookupAddress, then AddressLookupTask on a worker thread, and ends in updateAddressRunnable on
 * the UI thread. The static flag hasResolvedAddress is set by that path and cleared by
 * showSelectedPlaceAddress, and it decides whether loadCityInfo sends the device coordinates or
 * the picked Place.
 */
package app.garreza.screens;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import at.markushi.ui.CircleButton;

import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.Task;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

import adapters.PlaceAdapter;
import app.job.ProfileRepository;
import contracts.DataSource;
import contracts.PreProfileNavigation;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.base.LocationHelper;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ServerRequestTask;
import vn.ca.hope.candidate.objects.ListPlace;
import vn.ca.hope.candidate.objects.PlaceObj;
import vn.ca.hope.candidate.objects.PlaceObject;
import vn.ca.hope.candidate.objects.User;
import vn.ca.hope.candidate.garreza.controller.GarreZaController;
import vn.ca.hope.candidate.services.LocationService;

public class PlacePickerFragment extends Fragment {
    private PreProfileNavigation controller;
    private RecyclerView placeRecycler;

    Activity activity;
    /**
     * onAttach replaces this value with the attaching context, and the lookups, preferences and
     * requests use that value.
     */
    Context context = getActivity();
    private PlaceAdapter placeAdapter;
    private CircleButton confirmButton;
    private LinearLayout loadingLayout;
    private Button cancelButton;
    private LinearLayout searchLayout;
    private LinearLayout statusLayout;
    private TextView addressText;
    private CircleButton locateButton;
    private CircleButton backButton;
    private RelativeLayout locationLayout;
    /**
     * Posted by AddressLookupTask through runOnUiThread after currentAddress is written. It shows
     * the address, marks it resolved and saves it locally as the user's current address; errors
     * are ignored.
     */
    Runnable updateAddressRunnable = new Runnable() {
        @Override
        public final void run() {
            try {
                addressText.setText(currentAddress);
                hasResolvedAddress = true;
                user.setCurrent_address(currentAddress);
                user.saveToLocal(context);
            } catch (Exception ignored) {
            }
        }
    };
    private User user;
    private ArrayList<PlaceObj> currentItems;
    /**
     * Written by lookupAddress ("..." while pending) and by AddressLookupTask on its worker
     * thread, and read on the UI thread and by addressCallback.
     */
    String currentAddress;
    /**
     * Static, so every instance shares it. It is copied from the LOCATION preferences in
     * onCreateView, and only the exact value "yes" turns on the status panel and the location
     * check.
     */
    public static String locationStatus = "";
    private DataSource dataManager;
    /**
     * Static, so its value outlives this instance and every instance sees it. fetchLastLocation
     * sets it before the address text has arrived.
     */
    public static boolean hasResolvedAddress = false;
    private Location currentLocation;
    private LocationHelper locationHelper;
    /**
     * Cleared after the first pass, so the permission request or settings check runs at most once
     * per instance, even when onCreateView runs again for a recreated view.
     */
    private boolean needsPermissionCheck = true;
    /**
     * Created empty by setupPlaceList; the confirm handler appends to it and isSelected searches
     * it by id.
     */
    private ArrayList<PlaceObject> selectedPlaces;
    private ListPlace placeList;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_fullscreen, container, false);
        try {
            placeRecycler = view.findViewById(R.id.recycler);
            confirmButton = view.findViewById(R.id.confirm_place);
            locationLayout = view.findViewById(R.id.location_layout);
            loadingLayout = view.findViewById(R.id.layout_wait);
            cancelButton = view.findViewById(R.id.btn_cancel);
            backButton = view.findViewById(R.id.btn_back);
            locateButton = view.findViewById(R.id.searching_place);
            searchLayout = view.findViewById(R.id.btn_search);
            addressText = view.findViewById(R.id.search_address);
            statusLayout = view.findViewById(R.id.status_layout);
            // The location prompt starts shown and confirm hidden; hideLocationPrompt swaps the
            // two.
            confirmButton.setVisibility(View.INVISIBLE);

            locationLayout.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
            ((GarreZaController) controller).loadSkillFragments();

            // Needs setupPlaceList to have run first, because that method creates currentItems and
            // selectedPlaces. Checked items not yet in the list are appended, so a place picked
            // in the popup stays.
            confirmButton.setOnClickListener(v -> {
                for (PlaceObj item : currentItems) {
                    if (item.isCheck() && !isSelected(item.getPlace_id())) {
                        PlaceObject place = new PlaceObject();
                        place.setId(item.getPlace_id());
                        place.setImage(item.getPlace_image());
                        place.setName(item.getPlace_name());
                        selectedPlaces.add(place);
                    }
                }
                ((ProfileRepository) dataManager).setPlaces(selectedPlaces);
                ((GarreZaController) controller).onPlaceNext();
            });
            // Cancel and back both leave through the controller without storing the ticked places.
            cancelButton.setOnClickListener(v -> ((GarreZaController) controller).loadSkillFragments());
            backButton.setOnClickListener(v -> ((GarreZaController) controller).showPlaceHint());
            locateButton.setOnClickListener(v -> ((GarreZaController) controller).openPlacePopup());
            // Initialises Places on first use with the key from resources, then opens the
            // full-screen autocomplete from the controller activity. The chosen Place comes back
            // to that activity's onActivityResult with request code 2103, and any failure here is
            // swallowed.
            searchLayout.setOnClickListener(v -> {
                GarreZaController garreZaController = (GarreZaController) controller;
                Objects.requireNonNull(garreZaController);
                try {
                    if (!Places.isInitialized()) {
                        Places.initialize(garreZaController, garreZaController.getString(R.string.google_places_key));
                    }
                    // These fields include the address and LatLng that loadCityInfo later reads
                    // from the picked Place.
                    List<Place.Field> placeFields = Arrays.asList(Place.Field.ID, Place.Field.NAME,
                            Place.Field.ADDRESS, Place.Field.LAT_LNG, Place.Field.VIEWPORT);
                    garreZaController.startActivityForResult(new Autocomplete.IntentBuilder(AutocompleteActivityMode.FULLSCREEN,
                            placeFields).build(garreZaController), 2103);
                } catch (Exception ignored) {
                }
            });
            // activity must already be set by onAttach; otherwise getSharedPreferences throws and
            // the catch skips the rest of the setup.
            user = User.getLocalUser(context);
            SharedPreferences locationPrefs = activity.getSharedPreferences("LOCATION", Context.MODE_PRIVATE);
            locationStatus = locationPrefs.getString("last_known_location", "");
            // A missing key reads as an empty string, which hides the status panel.
            if (locationStatus.equals("yes")) {
                statusLayout.setVisibility(View.VISIBLE);
            } else {
                statusLayout.setVisibility(View.GONE);
            }
            // With permission already granted, the flow goes straight to the settings check and
            // starts the location service.
            if (needsPermissionCheck && locationStatus.equals("yes")) {
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    // The system dialog is requested with code 3000, and its result goes to the
                    // activity.
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 3000);
                } else {
                    checkLocationSettings2();
                    LocationService.ensureRunning(context);
                }
                needsPermissionCheck = false;
            }
        } catch (Exception ex) {
            ErrorLogger.log(ex);
        }
        return view;
    }

    /**
     * Linear search by id using null-tolerant Objects.equals; it keeps a second confirm tap from
     * adding the same place twice.
     */
    private boolean isSelected(String placeId) {
        for (PlaceObject place : selectedPlaces) {
            if (Objects.equals(place.getId(), placeId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Compares by name, not id, and sets the adapter again only when no selected place has that
     * name, which makes the grid rebind and redraw; errors are ignored.
     */
    public final void refreshIfNew(PlaceObject place) {
        boolean isNew = true;
        try {
            for (int i = 0; i < selectedPlaces.size(); i++) {
                if (selectedPlaces.get(i).getName().equals(place.getName())) {
                    isNew = false;
                }
            }
            if (isNew == true) {
                placeRecycler.setAdapter(placeAdapter);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Replaces any earlier address with "..." until the task writes the result, and starts a fresh
     * thread on each call.
     */
    static void lookupAddress(PlacePickerFragment fragment, double lat, double lng) {
        try {
            fragment.currentAddress = "...";
            new Thread(new AddressLookupTask(fragment, lat, lng)).start();
        } catch (Exception e) {
        }
    }

    /**
     * Asks the settings client whether the device can serve a high-accuracy request every 10 s (5
     * s at the fastest); the listeners, bound to the activity, get the result, and success leads
     * to fetchLastLocation. It also creates locationHelper, which fetchLastLocation needs, so it
     * must run first.
     */
    public final void checkLocationSettings2() {
        locationHelper = new LocationHelper(context);
        com.google.android.gms.location.LocationRequest request = new com.google.android.gms.location.LocationRequest();
        request.setInterval(10000L);
        request.setFastestInterval(5000L);
        request.setPriority(com.google.android.gms.location.LocationRequest.PRIORITY_HIGH_ACCURACY);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(request);
        Task<LocationSettingsResponse> task = LocationServices.getSettingsClient(activity)
                .checkLocationSettings(builder.build());
        task.addOnSuccessListener(activity, new LocationSuccessListener(this));

        task.addOnFailureListener(activity, new LocationFailureListener(this));
    }

    /**
     * Each call sends a new profile update through addressCallback, whose buildRequestBody chooses
     * the address source.
     */
    public final void loadCityInfo() {
        new ServerRequestTask(context, addressCallback).execute();
    }

    ServerRequestTask.RequestCallback addressCallback = new ServerRequestTask.RequestCallback() {
        @Override
        public final void onStart() {

        }

        @Override
        public final boolean handleResponse(JSONObject response) {
            try {
                // The city stored matches the source the request used: the device address or the
                // picked Place's address.
                if (currentLocation != null && hasResolvedAddress) {
                    user.setCurrent_city(currentAddress);
                } else {
                    user.setCurrent_city(((ProfileRepository) dataManager).getPlace().getAddress().toString());
                }
                user.saveToLocal(context);
                return true;
            } catch (Exception e) {
                ErrorLogger.log(e);
                return false;
            }
        }

        @Override
        public final void onFailure() {

        }

        @Override
        public final void onComplete() {

        }

        @Override
        public final String buildRequestBody(CandidateApiClient apiClient) {
            ArrayList<Pair<String, String>> fields = new ArrayList<>();
            // The device address is used only when a location was fetched and the flag is still
            // true. After showSelectedPlaceAddress clears the flag, the picked Place is sent even
            // if a location exists, and one address string fills both the city and address fields.
            if (currentLocation != null && hasResolvedAddress) {
                fields.add(new Pair("current_city", currentAddress));
                fields.add(new Pair("current_address", currentAddress));
                // Coordinates become decimal strings by concatenation, so 10.5 is sent as "10.5".
                fields.add(new Pair("current_geo_lat", currentLocation.getLatitude() + ""));
                fields.add(new Pair("current_geo_long", currentLocation.getLongitude() + ""));
            } else {
                // Returns an empty body when there is neither a device address nor a picked Place.
                if (((ProfileRepository) dataManager).getPlace() == null) {
                    return "";
                }
                fields.add(new Pair("current_city", ((ProfileRepository) dataManager).getPlace().getAddress().toString()));
                fields.add(new Pair("current_address", ((ProfileRepository) dataManager).getPlace().getAddress().toString()));
                fields.add(new Pair("current_geo_lat", ((ProfileRepository) dataManager).getPlace().getLatLng().latitude + ""));
                fields.add(new Pair("current_geo_long", ((ProfileRepository) dataManager).getPlace().getLatLng().longitude + ""));
            }
            return apiClient.updateCandidateProfile(fields);
        }
    };

    /**
     * Stores the location and sets the flag at once, then resolves the address on another thread.
     * If locationHelper was never created, the call fails silently in the catch.
     */
    public final void fetchLastLocation() {
        try {
            locationHelper.getCurrentLocation(new LocationHelper.ResultCallback() {
                @Override
                public final void onResult(Object object) {
                    Location location = (Location) object;
                    hasResolvedAddress = true;
                    currentLocation = location;
                    lookupAddress(PlacePickerFragment.this, location.getLatitude(), location.getLongitude());
                }
            });
        } catch (Exception ignored) {
        }
    }

    public final void setDataManager(DataSource manager) {
        dataManager = manager;
    }

    public final void setPlaceList(ListPlace places) {
        placeList = places;
    }

    public final void setController(PreProfileNavigation ctrl) {
        controller = ctrl;
    }

    /**
     * The try makes a call made before the view exists do nothing.
     */
    public final void showLoading() {
        try {
            loadingLayout.setVisibility(View.VISIBLE);
        } catch (Exception ignored) {
        }
    }

    /**
     * The prompt and the confirm button are kept in opposite states; hideLocationPrompt reverses
     * them.
     */
    public final void showLocationPrompt() {
        locationLayout.setVisibility(View.VISIBLE);
        confirmButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
    }

    public final void hideLocationPrompt() {
        locationLayout.setVisibility(View.INVISIBLE);
        confirmButton.setVisibility(View.VISIBLE);
    }

    public final void hideLoading() {
        try {
            loadingLayout.setVisibility(View.GONE);
        } catch (Exception ignored) {
        }
    }

    /**
     * Shows the repository's picked Place address and saves it as the user's address. Clearing
     * hasResolvedAddress makes loadCityInfo send this Place instead of a device location, and
     * nothing happens when no Place is picked.
     */
    public final void showSelectedPlaceAddress() {
        Place selected = ((ProfileRepository) dataManager).getPlace();
        if (selected != null) {
            addressText.setText(selected.getAddress());
            hasResolvedAddress = false;
            user.setCurrent_address(selected.getAddress().toString());
            user.saveToLocal(context);
        }
    }

    /**
     * Must run after setPlaceList, setDataManager and view creation, and the host must be a
     * BaseActivity. It starts a fresh empty selection, binds placeList's items in a 4-column grid
     * and stores the selection in the repository. Calling it again discards earlier selections,
     * and errors are swallowed.
     */
    public final void setupPlaceList() {
        try {
            selectedPlaces = new ArrayList<>();
            currentItems = placeList.getData();
            placeAdapter = new PlaceAdapter((BaseActivity) getContext(), currentItems);
            placeRecycler.setLayoutManager(new GridLayoutManager(getContext(), 4));
            placeRecycler.setAdapter(placeAdapter);
            ((ProfileRepository) dataManager).setPlaces(selectedPlaces);
        } catch (Exception ignored) {
        }
    }
}

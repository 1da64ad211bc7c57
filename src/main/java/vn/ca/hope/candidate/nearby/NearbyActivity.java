/*
 * Shows nearby jobs on a map around a centre point: the device location, the user's stored
 * coordinates, or the last place picked from the search box. onCreate loads the saved search state
 * and views and then asks for the map; onMapReady runs setupMap, which positions the camera, wires
 * the map and pager listeners and, once location permission and settings allow, starts a location
 * fetch. The location result places a draggable centre marker and animates the camera. Job results
 * fill jobs, and refreshMarkers builds one marker per job place. The pager, the bottom sheet and
 * the marker icons are kept in step through index lists shared across these callbacks. A debounced
 * text search suggests places and saves the chosen one.
 */
package vn.ca.hope.candidate.nearby;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.google.gson.Gson;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import tracking.EventTracker;
import listeners.BottomSheetListener;
import listeners.PlaceFetchFailureListener;
import adapters.JobPagerAdapter;
import adapters.MarkerInfoAdapter;
import adapters.PlaceSuggestionAdapter;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.base.LocationHelper;
import vn.ca.hope.candidate.base.ServerRequestTask;
import vn.ca.hope.candidate.base.ViewUtils;
import vn.ca.hope.candidate.detail.JobDetailActivity;
import vn.ca.hope.candidate.objects.DistanceOption;
import vn.ca.hope.candidate.objects.Job;
import vn.ca.hope.candidate.objects.JobPlace;
import vn.ca.hope.candidate.objects.JobWindowInfo;
import vn.ca.hope.candidate.objects.SearchOption;
import vn.ca.hope.candidate.objects.User;
import vn.ca.hope.candidate.objects.nearby.Place;
import vn.ca.hope.candidate.objects.nearby.PlaceObj;
import vn.ca.hope.candidate.objects.nearby.PlaceSearch;
import vn.ca.hope.candidate.ui.InstantAutoComplete;

/**
 * Most helpers are static methods that take the activity, so the listener and runnable classes
 * named here call back into it through them; nearly every UI path catches and swallows its own
 * exceptions.
 */
public class NearbyActivity extends BaseActivity implements OnMapReadyCallback, BottomSheetListener {
    /**
     * Backed by placeSuggestions, so every change to that list is followed by notifyDataSetChanged
     * on this adapter.
     */
    PlaceSuggestionAdapter placeAdapter;
    // ── Map & Location ───────────────────────────────────────────────────────
    GoogleMap map;
    /**
     * Its view is searched in setupMap to move one of the map's own child views; onCreate sets it
     * and requests the map from it.
     */
    private SupportMapFragment mapFragment;
    /**
     * Supplies the one-off current-location fetch started by fetchLocationUpdates.
     */
    private LocationHelper locationSettingsHelper;
    /**
     * The single draggable centre marker; onLocationReceived removes the old one before adding a
     * new one, and the marker click handler compares ids against it.
     */
    Marker myLocationMarker;
    /**
     * Its radius comes from the selected distance option, and zoomForRadius derives the camera
     * zoom from it; while it is null, applyDistanceOption changes no radius.
     */
    Circle radiusCircle;
    /**
     * Used off the UI thread by reverseGeocode.
     */
    private Geocoder geocoder;
    /**
     * Created once in onCreate and cancelled when a location arrives.
     */
    Toast toast;

    // ── Places ───────────────────────────────────────────────────────────────
    PlacesClient placesClient;
    /**
     * Typing here schedules place searches; losing focus empties it, and its hint shows the
     * current address or place name.
     */
    InstantAutoComplete searchInput;
    /**
     * Filled by the autocomplete work and read by position in the item click handler, so its order
     * must match what the adapter shows.
     */
    ArrayList placeSuggestions = new ArrayList<>();

    // ── Controls ─────────────────────────────────────────────────────────────
    private MaterialSpinner distanceSpinner;
    /**
     * Hidden when the widest distance option is selected, since there is no wider radius to offer.
     */
    private View distanceMoreView;

    // ── ViewPager / Bottom Sheet ──────────────────────────────────────────────
    ViewPager viewPager;
    /**
     * Page index equals the job's index in jobs; the marker click handler and onPageSelected rely
     * on this.
     */
    JobPagerAdapter pagerAdapter;
    /**
     * Slid in and out by showSheet and hideSheet through translationY rather than visibility
     * alone.
     */
    NestedScrollView bottomSheet;

    // ── Markers ───────────────────────────────────────────────────────────────
    private MarkerOptions markerOptions;
    /**
     * The centre-marker bitmap, scaled in onCreate to markerWidth by markerHeight pixels.
     */
    Bitmap markerBitmap;
    /**
     * Indexed by the flat place position over all jobs' places, like markers.
     */
    ArrayList markerIcons;
    /**
     * Read by page position in onPageSelected and at index 0 when resetting a highlighted marker.
     */
    ArrayList activeMarkerIcons;
    /**
     * The marker highlighted for the current pager page; reset to null on every marker rebuild.
     */
    private Marker activeMarker;
    /**
     * The last clicked job marker; its info window is hidden before a new search or location
     * request.
     */
    Marker selectedMarker;
    /**
     * The marker highlighted by a direct marker click, reset when the sheet hides or the page
     * changes.
     */
    Marker previewMarker;
    /**
     * Job-place markers in flat place order; firstPlaceIndex turns a pager page into an index
     * here.
     */
    ArrayList markers;

    // ── Data models ──────────────────────────────────────────────────────────
    DistanceOption distanceOption;
    /**
     * Holds the distance options; index 0 is never offered in the spinner, so spinner index i maps
     * to option i + 1.
     */
    private SearchOption searchOption;
    /**
     * Persisted search state: the saved place list, whose last entry is the current place, and the
     * saved spinner position. Static helpers reload it before changing it.
     */
    private PlaceObj placeObj;

    // ── UI Views ─────────────────────────────────────────────────────────────
    View topView;
    /**
     * Shown by clearMarkers when a search returns no jobs.
     */
    View emptyView;

    // ── Jobs ─────────────────────────────────────────────────────────────────
    ArrayList jobs = new ArrayList();
    /**
     * Accumulates every job from each successful response and is cleared on a marker click; jobs
     * holds only the latest response.
     */
    ArrayList allJobs = new ArrayList();

    // ── Handlers ─────────────────────────────────────────────────────────────
    private Handler searchHandler      = new Handler();
    /**
     * Both handlers are created with the activity on the main thread, so their posted runnables
     * run there. This one debounces radius changes and marker moves, and either can cancel the
     * other's pending reset.
     */
    private Handler moreRadiusHandler  = new Handler();
    /**
     * Copies addressHint into the hint on the UI thread after a geocoder thread updates it.
     */
    private Runnable hintUpdater;

    // ── Server ───────────────────────────────────────────────────────────────
    private ServerRequestTask locationFinder;

    // ── Address display ──────────────────────────────────────────────────────
    private String addressHint = "...";

    // ── State flags ───────────────────────────────────────────────────────────
    boolean firstLoad       = true;
    /**
     * True from the start of a location fetch until a location is received.
     */
    boolean locationPending = false;
    /**
     * Set by a marker click so the onPageSelected call triggered by setCurrentItem keeps the
     * clicked marker's highlight instead of highlighting the page's first place; onPageSelected
     * clears it.
     */
    private boolean markerClicked;
    private ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * Pixel size used to scale the centre-marker bitmap in onCreate.
     */
    int markerHeight = 130;
    int markerWidth  = 130;

    /**
     * Builds the marker list and the hint runnable up front, because callbacks may use them before
     * onCreate has finished.
     */
    public NearbyActivity() {
        this.markers = new ArrayList();
        this.hintUpdater = new Runnable() {
            @Override
            public final void run() {
                try {
                    NearbyActivity.this.searchInput.setHint(NearbyActivity.this.addressHint);
                } catch (Exception e) {}
            }
        };
        this.markerClicked = false;
    }

    /**
     * Runs from onMapReady and again after location permission is granted, so each listener it
     * installs is either replaced through a setter or removed before being added again.
     */
    private void setupMap() {
        LatLng latLng;
        try {
            // Bottom padding of 280 dp keeps the camera centre and map controls above the bottom
            // sheet.
            int px = ViewUtils.dpToPx(this, 280.0f);
            this.map.setPadding(0, 0, 0, px);
            View view = (MapView) this.mapFragment.getView();
            if (view != null) {
                // Failures in this lookup are swallowed, leaving that view where the map placed
                // it.
                if (view.findViewById(Integer.parseInt("1")) != null) {
                    RelativeLayout.LayoutParams layoutParams =
                            (RelativeLayout.LayoutParams) ((View) view.findViewById(Integer.parseInt("1")).getParent()).findViewById(Integer.parseInt("2")).getLayoutParams();
                    // Rule 10 is ALIGN_PARENT_TOP, cleared with 0, and rule 12 is
                    // ALIGN_PARENT_BOTTOM, set with -1 (RelativeLayout.TRUE), so the view moves to
                    // the bottom with 6 dp right and bottom margins.
                    layoutParams.addRule(10, 0);
                    layoutParams.addRule(12, -1);
                    layoutParams.setMargins(0, 0, ViewUtils.dpToPx(this, 6.0f), ViewUtils.dpToPx(this, 6.0f));
                }
            }
        } catch (Exception ex) {
        }

        GoogleMap mapRef = this.map;
        try {
            // The flag defaults to true and is set false once a place is picked from the search
            // list, so later opens centre on the saved place instead of the user's location.
            boolean useCurrentLocation =
                    getSharedPreferences("pre_session", Context.MODE_PRIVATE).getBoolean("session", true);

            double lat, lng;
            if (useCurrentLocation) {
                User localUser = User.getLocalUser(this);
                String geoLat = localUser.getCurrent_geo_lat();
                String geoLong = localUser.getCurrent_geo_long();

                // Stored coordinates are text; empty or "0.0" values count as missing and fall
                // back to the fixed coordinate.
                if (!TextUtils.isEmpty(geoLat) && !TextUtils.isEmpty(geoLong)
                        && !geoLong.equals("0.0") && !geoLat.equals("0.0")) {
                    lat = Double.parseDouble(geoLat);
                    lng = Double.parseDouble(geoLong);
                    latLng = new LatLng(lat, lng);
                } else {
                    latLng = new LatLng(21.029718, 105.852493);
                }
            } else {
                // The last entry is the most recently chosen place, because saveSelectedPlace
                // appends choices to the end.
                List<vn.ca.hope.candidate.objects.nearby.Place> placeList = this.placeObj.getPlaceList();
                lat = Double.parseDouble(placeList.get(placeList.size() - 1).getGeoLat());
                lng = Double.parseDouble(placeList.get(placeList.size() - 1).getGeoLong());
                latLng = new LatLng(lat, lng);
            }
        } catch (Exception e) {
            // Any parse error, null value or empty place list lands here with the same fixed
            // fallback.
            latLng = new LatLng(21.029718, 105.852493);
        }

        mapRef.moveCamera(CameraUpdateFactory.newLatLng(latLng));
        // The camera is first centred and then zoomed in by 15 levels as a separate update.
        this.map.moveCamera(CameraUpdateFactory.zoomBy(15.0f));

        // Built once and reused by onLocationReceived, which only sets the position before adding
        // the centre marker.
        this.markerOptions = new MarkerOptions();
        this.markerOptions.draggable(true);
        // Anchored at its centre so the marker's middle sits on the coordinate, with a z-index of
        // 100 to draw above markers with a lower z-index.
        this.markerOptions.anchor(0.5f, 0.5f);
        this.markerOptions.icon(BitmapDescriptorFactory.fromBitmap(this.markerBitmap));
        this.markerOptions.zIndex(100.0f);

        this.map.setOnCameraMoveListener(new GoogleMap.OnCameraMoveListener() {
            @Override
            public final void onCameraMove() {
            }
        });

        this.map.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public final void onMapClick(LatLng latLng) {
            }
        });

        // Returning true consumes the click, so the map's default camera move and info window are
        // skipped and this handler drives the pager instead.
        this.map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public final boolean onMarkerClick(Marker marker) {
                try {
                    // Must be set before setCurrentItem below, whose page callback reads it.
                    NearbyActivity.this.markerClicked = true;
                    Marker active = NearbyActivity.this.activeMarker;
                    // Puts the page-highlighted marker back to the first active icon before the
                    // clicked one is highlighted.
                    if (active != null) {
                        BitmapDescriptor bitmapDescriptor =
                                BitmapDescriptorFactory.fromBitmap((Bitmap) NearbyActivity.this.activeMarkerIcons.get(0));
                        active.setIcon(bitmapDescriptor);
                    }

                    // A click on the centre marker only opens the sheet; the camera pans only for
                    // job markers and keeps the current zoom.
                    if (!marker.getId().equals(NearbyActivity.this.myLocationMarker.getId())) {
                        NearbyActivity.this.selectedMarker = marker;
                        NearbyActivity.moveCameraToMarker(NearbyActivity.this, marker.getPosition().latitude, marker.getPosition().longitude);
                    }

                    Marker preview = NearbyActivity.this.previewMarker;
                    if (preview != null) {
                        BitmapDescriptor bitmapDescriptor =
                                BitmapDescriptorFactory.fromBitmap((Bitmap) NearbyActivity.this.activeMarkerIcons.get(0));
                        NearbyActivity.this.previewMarker.setIcon(bitmapDescriptor);
                    }

                    // Zero-based index of the clicked place over all job places
                    int count = -1;
                    // The loop finds both the flat place index in count and the job index for the
                    // pager.
                    int found = 0;
                    int jobIndex = 0;
                    for (Object jobObj : NearbyActivity.this.jobs) {
                        for (JobPlace jobPlace : ((Job) jobObj).getJob_place()) {
                            count++;
                            // Coordinates match as text, so a place's stored string must equal
                            // String.valueOf of the marker's double. Example: jobs A with two
                            // places and B with one, and a click on B's place: count runs 0 and 1
                            // through A, jobIndex becomes 1, count reaches 2 and matches.
                            if (jobPlace.getGeo_latitude().equals(String.valueOf(marker.getPosition().latitude))
                                    && jobPlace.getGeo_longitude().equals(String.valueOf(marker.getPosition().longitude))) {
                                found = 1;
                                break;
                            }
                        }
                        if (found != 0) {
                            break;
                        }
                        jobIndex++;
                    }

                    ArrayList markerIconsList = NearbyActivity.this.markerIcons;
                    // Guards the icon lookup for counts beyond the icons collected so far.
                    if (markerIconsList != null && count <= (NearbyActivity.this.markerIcons).size() - 1) {
                        BitmapDescriptor bitmapDescriptor =
                                BitmapDescriptorFactory.fromBitmap((Bitmap) NearbyActivity.this.markerIcons.get(count));
                        marker.setIcon(bitmapDescriptor);
                        NearbyActivity.this.previewMarker = marker;
                    }

                    // Selecting the job's page fires onPageSelected while markerClicked is still
                    // true.
                    NearbyActivity.this.viewPager.setCurrentItem(jobIndex);
                    NearbyActivity.this.allJobs.clear();
                    NearbyActivity.this.bottomSheet.setVisibility(View.VISIBLE);
                    // The sheet is made visible first so its slide-in animation can be seen.
                    NearbyActivity.showSheet(NearbyActivity.this);
                } catch (Exception e) {}
                return true;
            }
        });

        // Removing the previous listener keeps a second setupMap call from leaving two listeners
        // on the pager.
        this.viewPager.removeOnPageChangeListener(this.pageChangeListener);
        this.pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public final void onPageScrolled(int position, float v, int pixels) {
            }

            @Override
            public final void onPageScrollStateChanged(int state) {
            }

            // Highlights the marker for the newly selected page; the job's first place gets the
            // marker icon at its flat index.
            @Override
            public final void onPageSelected(int position) {
                BitmapDescriptor bitmapDescriptor;
                // Re-icons the previously active marker with the active icon at this page
                // position, provided that many icons exist.
                if (NearbyActivity.this.activeMarker != null
                        && NearbyActivity.this.activeMarkerIcons != null
                        && NearbyActivity.this.activeMarkerIcons.size() - 1 >= position) {
                    bitmapDescriptor =
                            BitmapDescriptorFactory.fromBitmap((Bitmap) NearbyActivity.this.activeMarkerIcons.get(position));
                    NearbyActivity.this.activeMarker.setIcon(bitmapDescriptor);
                }

                if (!NearbyActivity.this.markerClicked
                        && NearbyActivity.this.previewMarker != null
                        && NearbyActivity.this.activeMarkerIcons != null
                        && NearbyActivity.this.activeMarkerIcons.size() - 1 >= position) {
                    bitmapDescriptor =
                            BitmapDescriptorFactory.fromBitmap((Bitmap) NearbyActivity.this.activeMarkerIcons.get(position));
                    NearbyActivity.this.previewMarker.setIcon(bitmapDescriptor);
                }

                // Example: jobs with 2, 3 and 1 places and page 2 selected gives placeIndex 5, the
                // first place of the third job.
                int placeIndex = NearbyActivity.this.firstPlaceIndex(position);
                if (!NearbyActivity.this.markerClicked
                        && NearbyActivity.this.markerIcons != null
                        && NearbyActivity.this.markerIcons.size() - 1 >= placeIndex) {
                    bitmapDescriptor =
                            BitmapDescriptorFactory.fromBitmap((Bitmap) NearbyActivity.this.markerIcons.get(placeIndex));
                    ((Marker) NearbyActivity.this.markers.get(placeIndex)).setIcon(bitmapDescriptor);
                    NearbyActivity.this.activeMarker = (Marker) NearbyActivity.this.markers.get(placeIndex);
                }
                // Cleared whether or not the highlight ran, so only the first page change after a
                // click is skipped.
                NearbyActivity.this.markerClicked = false;
            }
        };
        this.viewPager.addOnPageChangeListener(this.pageChangeListener);

        // Each job marker's tag is a JobWindowInfo, so its info window click opens that job's
        // detail screen; the cast failing for an untagged marker is swallowed.
        this.map.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
            @Override
            public final void onInfoWindowClick(Marker marker) {
                try {
                    // Records where the detail view was opened from before starting it.
                    EventTracker.setResetSource(NearbyActivity.this, "nearby");
                    JobDetailActivity.startForResult(NearbyActivity.this,
                            ((JobWindowInfo) marker.getTag()).getJobId());
                } catch (Exception e) {}
            }
        });

        // Before Android M the permission is granted at install, so this check applies only from M
        // on; a result of 0 is PERMISSION_GRANTED.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean granted = ContextCompat
                    .checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") == 0;
            if (!granted) {
                // Request code 772 is matched in onRequestPermissionsResult, which calls setupMap
                // again when the permission is granted.
                ActivityCompat.requestPermissions(this,
                        new String[]{"android.permission.ACCESS_FINE_LOCATION"}, 772);
                // Without permission the location layer and the settings check wait for the
                // permission result.
                return;
            }
        }
        this.map.setMyLocationEnabled(true);
        // The blue-dot layer is on, but its built-in button is off; onClickMyLocation serves that
        // role.
        this.map.getUiSettings().setMyLocationButtonEnabled(false);
        requestLocationSettings();
    }

    /**
     * Sums the place counts of the jobs before jobIndex, giving that job's first position in the
     * flat markers and markerIcons lists; an index past the end sums every job.
     */
    private int firstPlaceIndex(int jobIndex) {
        int index = 0;
        for (int i = 0; i < jobIndex && i < this.jobs.size(); i++) {
            index += ((Job) this.jobs.get(i)).getJob_place().size();
        }
        return index;
    }

    /**
     * Removes every current marker from the map and then shows either the empty view or a freshly
     * built marker set.
     */
    static void clearMarkers(NearbyActivity activity) {
        try {
            for (int i = 0; i < activity.markers.size(); i++) {
                ((Marker) activity.markers.get(i)).remove();
            }
        } catch (Exception e) {}
        try {
            activity.selectedMarker = null;
            // The pager is told its data changed before markers are rebuilt, so pages match the
            // new jobs list.
            activity.pagerAdapter.notifyDataSetChanged();
            // With no jobs, the removed Marker objects stay in markers until refreshMarkers clears
            // the list.
            if (activity.jobs.isEmpty()) {
                activity.emptyView.setVisibility(View.VISIBLE);
            } else {
                activity.emptyView.setVisibility(View.GONE);
                activity.refreshMarkers();
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * Slides the sheet down by its own height over 500 ms and returns both highlighted markers to
     * the first active icon.
     */
    @Override
    public final void hideSheet() {
        this.bottomSheet.animate()
                .translationY((float) this.bottomSheet.getHeight())
                .setDuration(500L)
                .setListener(new HideMapAnimatorListener(this));

        // Icons are reset only when at least one active icon has been loaded, since index 0 is
        // read.
        if (this.activeMarker != null) {
            ArrayList icons = this.activeMarkerIcons;
            if (icons != null && icons.size() > 0) {
                BitmapDescriptor bitmapDescriptor =
                        BitmapDescriptorFactory.fromBitmap((Bitmap) this.activeMarkerIcons.get(0));
                this.activeMarker.setIcon(bitmapDescriptor);
            }
        }

        if (this.previewMarker != null) {
            ArrayList icons2 = this.activeMarkerIcons;
            if (icons2 != null && icons2.size() > 0) {
                BitmapDescriptor bitmapDescriptor =
                        BitmapDescriptorFactory.fromBitmap((Bitmap) this.activeMarkerIcons.get(0));
                this.previewMarker.setIcon(bitmapDescriptor);
            }
        }
    }

    /**
     * Requires searchOption and placeObj to be loaded first, because the distance spinner reads
     * both.
     */
    private void initViews() {
        this.topView = findViewById(R.id.list_progress);
        this.emptyView = findViewById(R.id.nearby_empty);
        this.distanceMoreView = findViewById(R.id.nearby_more_radius);
        this.bottomSheet = (NestedScrollView) findViewById(R.id.nearby_bottom_sheet);

        this.searchInput = (InstantAutoComplete) findViewById(R.id.nearby_search);
        // The search icon shows only while the box is empty; afterTextChanged toggles it.
        this.searchInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.nearby_ic_search, 0);
        this.searchInput.setHint(this.addressHint);

        this.searchInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning false lets the text box still handle the touch normally (focus and
                // cursor) after the list opens.
                NearbyActivity.this.searchInput.showDropDown();
                return false;
            }
        });

        this.placeAdapter = new PlaceSuggestionAdapter(this, this.placeSuggestions);
        this.searchInput.setAdapter(this.placeAdapter);

        // The anonymous subclass gives PlaceSelectedListener the outer activity through the
        // activity field.
        this.searchInput.setOnItemClickListener(new PlaceItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                try {
                    if (NearbyActivity.this.selectedMarker != null) {
                        NearbyActivity.this.selectedMarker.hideInfoWindow();
                    }

                    // From here on, map start-up and location results centre on the saved place
                    // list instead of the user's location.
                    SharedPreferences.Editor editor =
                            NearbyActivity.this.getSharedPreferences("pre_session", Context.MODE_PRIVATE).edit();
                    editor.putBoolean("session", false);
                    editor.apply();

                    // Position indexes placeSuggestions directly, so that list must still hold
                    // what the adapter showed.
                    Place place = (Place) NearbyActivity.this.placeSuggestions.get(position);
                    List<com.google.android.libraries.places.api.model.Place.Field> fields = Arrays.asList(
                            com.google.android.libraries.places.api.model.Place.Field.ID,
                            com.google.android.libraries.places.api.model.Place.Field.NAME,
                            com.google.android.libraries.places.api.model.Place.Field.ADDRESS,
                            com.google.android.libraries.places.api.model.Place.Field.LAT_LNG,
                            com.google.android.libraries.places.api.model.Place.Field.VIEWPORT);

                    // Only the listed fields are requested; the selected Place and the fetched
                    // details go to PlaceSelectedListener.
                    FetchPlaceRequest request = FetchPlaceRequest.builder(place.getId(), fields).build();
                    NearbyActivity.this.placesClient
                            .fetchPlace(request)
                            .addOnSuccessListener(new PlaceSelectedListener(this, place))
                            .addOnFailureListener(PlaceFetchFailureListener.listener);
                } catch (Exception e) {}
            }
        });

        this.searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public final void onTextChanged(CharSequence text, int start, int count, int after) {
                try {
                    // Non-empty text schedules a search; emptied text cancels any pending search
                    // and clears the list.
                    if (!TextUtils.isEmpty(text)) {
                        NearbyActivity.scheduleSearch(NearbyActivity.this, text.toString());
                    } else {
                        NearbyActivity.clearSuggestions(NearbyActivity.this);
                    }
                } catch (Exception e) {}
            }

            @Override
            public final void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    NearbyActivity.this.searchInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                } else {
                    NearbyActivity.this.searchInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.nearby_ic_search, 0);
                }
            }
        });

        // Losing focus empties the text, which in turn clears the suggestions through
        // onTextChanged.
        this.searchInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public final void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    try {
                        NearbyActivity.this.searchInput.setText("");
                    } catch (Exception e) {}
                }
            }
        });

        try {
            this.distanceSpinner = (MaterialSpinner) findViewById(R.id.nearby_distance);
            ArrayList distanceLabels = new ArrayList();
            // Starts at 1, so option 0 never appears; applyDistanceOption adds 1 back to the
            // spinner index.
            for (int i = 1; i < this.searchOption.getDistanceOption().size(); i++) {
                distanceLabels.add(
                        this.searchOption.getDistanceOption().get(i).getDistance_name());
            }
            this.distanceSpinner.setItems(distanceLabels);
            this.distanceSpinner.setOnItemSelectedListener(new SpinnerItemSelectedListener(this));
            // Restores the saved spinner position; any failure, such as missing options, is only
            // logged.
            this.distanceSpinner.setSelectedIndex(this.placeObj.getDistancePosition());
        } catch (Exception e) {
            ErrorLogger.log(e);
        }

        this.viewPager = (ViewPager) findViewById(R.id.nearby_pager);
        // Pages are built from the jobs list, which handleJobsResponse fills in place rather than
        // replacing.
        this.pagerAdapter = new JobPagerAdapter(
                getSupportFragmentManager(), this.jobs, this);
        this.viewPager.setAdapter(this.pagerAdapter);
    }

    /**
     * Rebuilds all markers from jobs in job order and then place order, resetting both highlights
     * and every index list first.
     */
    private void refreshMarkers() {
        this.markerIcons = new ArrayList();
        this.activeMarkerIcons = new ArrayList();
        // Old highlight references would point at removed markers, so both are dropped.
        this.previewMarker = null;
        this.activeMarker = null;
        this.markerIcons.clear();
        this.activeMarkerIcons.clear();
        this.markers.clear();

        // Each place gets its own marker even when several places belong to one job.
        for (int i = 0; i < this.jobs.size(); i++) {
            List<JobPlace> jobPlaces = ((Job) this.jobs.get(i)).getJob_place();
            for (int k = 0; k < jobPlaces.size(); k++) {
                JobPlace jobPlace = jobPlaces.get(k);
                // The marker's tag: the info window shows it and its click opens the job.
                JobWindowInfo windowInfo = new JobWindowInfo(((Job) this.jobs.get(i)).getJob_id(),
                        ((Job) this.jobs.get(i)).getJob_employer().getLogo(),
                        ((Job) this.jobs.get(i)).getJob_title(), jobPlace.getDetail_address(),
                        ((Job) this.jobs.get(i)).getSalary_description(),
                        ((Job) this.jobs.get(i)).getJob_employer().getName());
                String inActiveIconUrl = ((Job) this.jobs.get(i)).getMarker_icon();
                String activeIconUrl = ((Job) this.jobs.get(i)).getMarker_active_icon();
                // Two background threads per place: one with the marker icon URL, the place and
                // its window info, and one with the active icon URL.
                new Thread(new LoadMarkerRunnable(this, inActiveIconUrl, jobPlace, windowInfo)).start();
                new Thread(new LoadBitmapRunnable(this, activeIconUrl)).start();
            }
        }

        // Info windows are drawn by MarkerInfoAdapter from each marker's JobWindowInfo tag.
        this.map.setInfoWindowAdapter(new MarkerInfoAdapter(this));
    }

    /**
     * Parses a job search response; only status 1 replaces jobs, and any other status leaves the
     * list and the UI untouched.
     */
    static boolean handleJobsResponse(NearbyActivity activity, JSONObject response) {
        try {
            if (response.getInt("status") == 1) {
                // Cleared in place, so every holder of this list sees the new results.
                activity.jobs.clear();
                JSONArray jsonArray = response.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Each element of data is turned back into JSON text and mapped onto Job by
                    // Gson.
                    Job job = new Gson().fromJson(jsonArray.get(i).toString(), Job.class);
                    activity.jobs.add(job);
                }

                if (activity.jobs.size() > 0) {
                    // allJobs keeps growing across responses until a marker click clears it.
                    activity.allJobs.addAll(activity.jobs);
                }

                // The pager and markers are updated through the UI thread.
                activity.runOnUiThread(new SetFragmentAdapterRunnable(activity));
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
            // false is returned only when parsing fails; an unsuccessful status still returns
            // true.
            return false;
        }

        try {
            response.getString("search_id");
        } catch (Exception e) {}
        return true;
    }

    /**
     * Starts a one-off location fetch whose result reaches onLocationReceived through
     * NearbyLocationListener.
     */
    static void fetchLocationUpdates(NearbyActivity activity) {
        try {
            activity.locationSettingsHelper.getCurrentLocation(
                    new NearbyLocationListener(activity));
            activity.locationPending = true;
            // After 800 ms ShowDialogRunnable runs with the activity; locationPending tells
            // whether a location has arrived by then.
            new Handler().postDelayed(new ShowDialogRunnable(activity), 800L);
        } catch (Exception e) {}
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // On each touch-down outside the focused text box, the box loses focus and the keyboard
        // closes.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (view instanceof EditText) {
                Rect rect = new Rect();
                view.getGlobalVisibleRect(rect);
                if (!rect.contains((int) motionEvent.getRawX(), (int) motionEvent.getRawY())) {
                    // Clearing focus also empties the search box through its focus listener.
                    view.clearFocus();
                    ((InputMethodManager) getSystemService("input_method"))
                            .hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        }
        // The event is always passed on, so the touch still reaches the view under it.
        return super.dispatchTouchEvent(motionEvent);
    }

    public final void hideKeyboard(Activity activity) {
        try {
            InputMethodManager inputMethodManager =
                    (InputMethodManager) activity.getSystemService("input_method");
            // The token comes from searchInput, while the input service comes from the given
            // activity.
            inputMethodManager.hideSoftInputFromWindow(this.searchInput.getWindowToken(), 0);
        } catch (Exception e) {}
    }

    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Load order matters: placeObj and searchOption before initViews, and markerBitmap before the
     * map is ready, because setupMap uses it.
     */
    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_nearby);

            // The saved place list and distance position; setupMap and onLocationReceived read its
            // last place.
            this.placeObj = PlaceSearch.get(this);
            this.locationSettingsHelper = new LocationHelper(this);

            Toolbar toolbar = (Toolbar) findViewById(R.id.login_email_v2_toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            this.searchOption = SearchOption.getFromLocal(this);

            // Scaled to 130 by 130 pixels by default through markerWidth and markerHeight.
            Bitmap rawBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.nearby_my_location);
            this.markerBitmap = Bitmap.createScaledBitmap(
                    rawBitmap, this.markerWidth, this.markerHeight, false);

            initViews();

            // Descriptors are created but not kept
            BitmapDescriptorFactory.fromResource(R.drawable.nearby_marker);
            BitmapDescriptorFactory.fromResource(R.drawable.nearby_marker_active);

            // The Places SDK is set up only once per process; the client is then created for this
            // activity.
            if (!Places.isInitialized()) {
                Places.initialize(getApplicationContext(), getString(R.string.google_places_key));
            }
            this.placesClient = Places.createClient(this);

            this.mapFragment = (SupportMapFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.nearby_map);
            // The map loads asynchronously and calls onMapReady, which runs setupMap.
            this.mapFragment.getMapAsync(this);

            this.geocoder = new Geocoder(getApplicationContext());
            // The toast is kept so onLocationReceived can cancel it.
            this.toast = Toast.makeText(this, R.string.nearby_finding_location, Toast.LENGTH_LONG);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * Steps the radius up by one option, applies it right away, and restarts the search around the
     * centre marker 600 ms later.
     */
    public void onClickMoreRadius(View view) {
        try {
            this.distanceSpinner.setSelectedIndex(this.distanceSpinner.getSelectedIndex() + 1);
            // The index is read back from the spinner rather than computed, so the applied option
            // is whatever the spinner accepted.
            applyDistanceOption(this.distanceSpinner.getSelectedIndex());

            // With no centre marker yet, this throws and the search restart is skipped, though the
            // radius has already been applied.
            LatLng center = this.myLocationMarker.getPosition();
            // Cancels any pending reset, so quick repeated taps lead to one search.
            this.moreRadiusHandler.removeCallbacksAndMessages(null);
            this.moreRadiusHandler.postDelayed(new ResetSearchRunnable(this, center), 600L);
        } catch (Exception e) {}
    }

    public void onClickMyLocation(View view) {
        try {
            if (this.selectedMarker != null) {
                this.selectedMarker.hideInfoWindow();
            }
            // Runs the settings check again, which then fetches a fresh location.
            requestLocationSettings();
        } catch (Exception e) {}
    }

    /**
     * Runs once the map from onCreate's request is ready; setupMap needs map to be set first.
     */
    @Override
    public final void onMapReady(GoogleMap googleMap) {
        this.map = googleMap;
        setupMap();
    }

    @Override
    public final void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        // 772 is the code sent by setupMap; grant result 0 means PERMISSION_GRANTED, and a denial
        // leaves the map without the location layer.
        if (requestCode == 772
                && grantResults.length > 0
                && grantResults[0] == 0) {
            setupMap();
        }
    }

    /** The place list's item click; PlaceSelectedListener reaches the activity through it. */
    abstract class PlaceItemClickListener implements AdapterView.OnItemClickListener {
        /**
         * Captured at construction so PlaceSelectedListener can reach the activity from the
         * listener.
         */
        final NearbyActivity activity = NearbyActivity.this;
    }

    /**
     * Moves the camera to a point at the given zoom; does nothing before the map is ready.
     */
    static void animateTo(NearbyActivity activity, double lat, double lng, float zoom) {
        if (activity.map != null) {
            activity.map.animateCamera(
                    CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), zoom));
        }
    }

    /**
     * Spinner position p selects distance option p + 1. With options [o0, o1, o2, o3], position 2
     * selects o3, the last one, which hides the more-radius button.
     */
    final void applyDistanceOption(int position) {
        try {
            this.distanceOption =
                    this.searchOption.getDistanceOption().get(position + 1);

            // Compared by reference with the last option in the list.
            if (this.distanceOption == this.searchOption.getDistanceOption().get(
                    this.searchOption.getDistanceOption().size() - 1)) {
                this.distanceMoreView.setVisibility(View.GONE);
            } else {
                this.distanceMoreView.setVisibility(View.VISIBLE);
            }

            if (this.radiusCircle != null) {
                this.distanceOption.getRange();
                // The range is multiplied by 1000 because the circle radius is in metres.
                this.radiusCircle.setRadius(this.distanceOption.getRange() * 1000.0);
                // Zoom is recomputed from the new radius so the circle fits the view.
                this.map.animateCamera(CameraUpdateFactory.zoomTo(zoomForRadius()));
            }
        } catch (Exception e) {}
    }

    /**
     * Pans to the point while keeping the current zoom level.
     */
    static void moveCameraToMarker(NearbyActivity activity, double lat, double lng) {
        if (activity.map != null) {
            activity.map.animateCamera(CameraUpdateFactory.newLatLngZoom(
                    new LatLng(lat, lng),
                    activity.map.getCameraPosition().zoom));
        }
    }

    /**
     * Sets the hint to the placeholder at once and replaces it with the first address line when
     * lookup succeeds.
     */
    final void reverseGeocode(double lat, double lng) {
        try {
            this.addressHint = "...";
            this.searchInput.setHint("...");

            // Geocoder lookups block, so they run on a separate thread and only the hint update
            // goes back to the UI thread.
            new Thread(new Runnable() {
                @Override
                public final void run() {
                    try {
                        List<Address> addresses =
                                NearbyActivity.this.geocoder.getFromLocation(lat, lng, 1);
                        // With no address found, the hint stays as the placeholder.
                        if (addresses != null && !addresses.isEmpty()) {
                            NearbyActivity.this.addressHint =
                                    addresses.get(0).getAddressLine(0);
                            NearbyActivity activity = NearbyActivity.this;
                            activity.runOnUiThread(activity.hintUpdater);
                        }
                    } catch (Exception e) {}
                }
            }).start();
        } catch (Exception e) {}
    }

    /**
     * Replaces any existing circle; the new one gets its radius and camera zoom from the selected
     * distance option.
     */
    static void drawRadiusCircle(NearbyActivity activity, LatLng center) {
        if (activity.radiusCircle != null) {
            activity.radiusCircle.remove();
            activity.radiusCircle = null;
        }

        CircleOptions circleOptions = new CircleOptions();
        circleOptions.center(center);
        circleOptions.clickable(false);
        circleOptions.fillColor(ContextCompat.getColor(activity, R.color.nearby_radius_fill));
        circleOptions.strokeColor(ContextCompat.getColor(activity, R.color.nearby_radius_stroke));

        activity.radiusCircle = activity.map.addCircle(circleOptions);
        // Must follow the assignment above, because applyDistanceOption changes nothing while
        // radiusCircle is null.
        activity.applyDistanceOption(activity.distanceSpinner.getSelectedIndex());
    }

    /**
     * Chooses the centre point, places the draggable centre marker there and animates the camera;
     * the device location is used only as a fallback.
     */
    static void onLocationReceived(NearbyActivity activity, Location location) {
        double lat, lng;
        try {
            activity.locationPending = false;
            // Stops the finding-location message once a result arrives.
            activity.toast.cancel();

            boolean hasSession =
                    activity.getSharedPreferences("pre_session", Context.MODE_PRIVATE).getBoolean("session", true);

            // While the flag is true (its default), stored user coordinates win over the device
            // location unless empty or "0.0"; either way the address is looked up for the hint.
            if (hasSession) {
                User localUser = User.getLocalUser(activity);
                String geoLat = localUser.getCurrent_geo_lat();
                String geoLong = localUser.getCurrent_geo_long();

                if (TextUtils.isEmpty(geoLat)
                        || TextUtils.isEmpty(geoLong)
                        || geoLong.equals("0.0")
                        || geoLat.equals("0.0")) {
                    lat = location.getLatitude();
                    lng = location.getLongitude();
                    activity.reverseGeocode(lat, lng);
                } else {
                    lat = Double.parseDouble(geoLat);
                    lng = Double.parseDouble(geoLong);
                    activity.reverseGeocode(lat, lng);
                }
            } else {
                // After a place was picked, the last saved place is the centre and its name is the
                // hint; the device location is ignored.
                List<vn.ca.hope.candidate.objects.nearby.Place> placeList =
                        activity.placeObj.getPlaceList();
                lat = Double.parseDouble(placeList.get(placeList.size() - 1).getGeoLat());
                lng = Double.parseDouble(placeList.get(placeList.size() - 1).getGeoLong());
                activity.searchInput.setHint(placeList.get(placeList.size() - 1).getName());
            }

            activity.markerOptions.position(new LatLng(lat, lng));

            // Only one centre marker exists; the old one is removed before a new one is added.
            if (activity.myLocationMarker != null) {
                activity.myLocationMarker.remove();
                activity.myLocationMarker = null;
            }

            activity.myLocationMarker = activity.map.addMarker(activity.markerOptions);
            // Dragging the centre marker is handled by MarkerDragListener.
            activity.map.setOnMarkerDragListener(new MarkerDragListener(activity));

            if (activity.map != null) {
                // Zoom follows the current circle radius, or 15 if there is no circle yet;
                // CameraIdleCallback runs when the animation ends.
                activity.map.animateCamera(
                        CameraUpdateFactory.newLatLngZoom(
                                new LatLng(lat, lng),
                                activity.zoomForRadius()),
                        new CameraIdleCallback(activity));
            }
        } catch (Exception e) {}
    }

    /**
     * Checks that device location settings meet a high-accuracy request; on success it fetches a
     * location, otherwise it shows the system prompt when one can fix the settings.
     */
    private void requestLocationSettings() {
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setInterval(10000L);
        locationRequest.setFastestInterval(5000L);
        // High accuracy, with updates every 10 s and no faster than every 5 s. Listeners
        // registered with the activity are removed when it stops.
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        LocationSettingsRequest.Builder builder =
                new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
        LocationServices.getSettingsClient(this)
                .checkLocationSettings(builder.build())
                .addOnSuccessListener(this, new OnSuccessListener() {
                    @Override
                    public final void onSuccess(Object result) {
                        NearbyActivity.fetchLocationUpdates(NearbyActivity.this);
                    }
                })
                .addOnFailureListener(this, new OnFailureListener() {
                    @Override
                    public final void onFailure(Exception e) {
                        // Only resolvable failures show a prompt, with request code 773; other
                        // failures end here silently.
                        if (e instanceof ResolvableApiException) {
                            try {
                                ((ResolvableApiException) e)
                                        .startResolutionForResult(NearbyActivity.this, 773);
                            } catch (IntentSender.SendIntentException e2) {}
                        }
                    }
                });
    }

    /**
     * Zoom = trunc(15 - log2(radius / 500)) + 0.5. For 500 m: 15 - 0 = 15, giving 15.5. For 2000
     * m: 15 - 2 = 13, giving 13.5. For 1500 m: 13.415 truncates to 13, giving 13.5.
     */
    final float zoomForRadius() {
        try {
            return (int) (15.0d
                            - Math.log(this.radiusCircle.getRadius() / 500.0d)
                                    / Math.log(2.0d))
                    + 0.5f;
        } catch (Exception e) {
            // Any failure, such as a missing circle, gives zoom 15.
            return 15.0f;
        }
    }

    /**
     * Cancels any running search task so only the newest search around this point reports back
     * through NearbySearchCallback.
     */
    static void restartSearch(NearbyActivity activity, LatLng location) {
        if (activity.locationFinder != null) {
            activity.locationFinder.cancel();
            activity.locationFinder = null;
        }
        activity.locationFinder = new ServerRequestTask(
                activity, new NearbySearchCallback(activity, location));
        activity.locationFinder.execute();
    }

    /**
     * Reloads the saved state before writing, so only the distance position changes; nothing is
     * saved if no state exists.
     */
    static void saveDistancePosition(NearbyActivity activity, int position) {
        activity.placeObj = PlaceSearch.get(activity);
        if (activity.placeObj != null) {
            activity.placeObj.setDistancePosition(position);
            PlaceSearch.save(activity, activity.placeObj);
        }
    }

    /**
     * Debounced by 600 ms on the same handler as the more-radius button, so only the last request
     * in a burst runs.
     */
    static void scheduleMoveCamera(NearbyActivity activity, LatLng location) {
        activity.moreRadiusHandler.removeCallbacksAndMessages(null);
        activity.moreRadiusHandler.postDelayed(
                new ResetSearchRunnable(activity, location), 600L);
    }

    /**
     * Empties the shown suggestions right away and fetches new ones on a background thread.
     */
    static void searchPlaces(NearbyActivity activity, String query) {
        activity.placeSuggestions.clear();
        activity.placeAdapter.notifyDataSetChanged();
        new Thread(new AutocompleteRunnable(activity, query)).start();
    }

    /**
     * Moves the chosen place to the end of the saved list, which other code reads as the current
     * place. Example: [A, B, C] with B chosen becomes [A, C, B]; a new D gives [A, B, C, D].
     */
    static void saveSelectedPlace(NearbyActivity activity, Place place) {
        activity.placeObj = PlaceSearch.get(activity);
        if (activity.placeObj != null) {
            ArrayList<vn.ca.hope.candidate.objects.nearby.Place> placeList =
                    activity.placeObj.getPlaceList();

            // A first entry with id "1" is dropped before the chosen place is added.
            if (placeList.get(0).getId().equals("1")) {
                placeList.remove(0);
            }

            // Places are matched by id; at most one existing copy is removed, the first match
            // found.
            boolean alreadySaved = false;
            int index = 0;
            for (vn.ca.hope.candidate.objects.nearby.Place saved : placeList) {
                if (saved.getId().equals(place.getId())) {
                    alreadySaved = true;
                    break;
                }
                index++;
            }

            if (alreadySaved) {
                placeList.remove(index);
            }

            placeList.add(place);
            activity.placeObj.setPlaceList(placeList);
            // The updated list is written back through PlaceSearch.
            PlaceSearch.save(activity, activity.placeObj);
        }
    }

    /**
     * Also cancels any pending delayed search, so a late search cannot refill the list after it
     * was cleared.
     */
    static void clearSuggestions(NearbyActivity activity) {
        activity.searchHandler.removeCallbacksAndMessages(null);
        activity.placeSuggestions.clear();
        activity.placeAdapter.notifyDataSetChanged();
        activity.searchInput.dismissDropDown();
    }

    /**
     * Each keystroke cancels the previous pending search, so typing three letters quickly sends
     * one search 600 ms after the last one.
     */
    static void scheduleSearch(NearbyActivity activity, String query) {
        activity.searchInput.dismissDropDown();
        activity.searchHandler.removeCallbacksAndMessages(null);
        activity.searchHandler.postDelayed(new SearchPlaceRunnable(activity, query), 600L);
    }

    /**
     * Moves the centre marker and circle together; nothing moves before the first location sets
     * the marker.
     */
    static void moveRadiusCenter(NearbyActivity activity, LatLng location) {
        if (activity.myLocationMarker != null) {
            activity.myLocationMarker.setPosition(location);
            activity.radiusCircle.setCenter(location);
        }
    }

    /**
     * Slides the sheet back to its resting position over 500 ms; ShowMapAnimatorListener receives
     * the animation events.
     */
    static void showSheet(NearbyActivity activity) {
        activity.bottomSheet.animate()
                .translationY(0.0f)
                .setDuration(500L)
                .setListener(new ShowMapAnimatorListener(activity));
    }
}

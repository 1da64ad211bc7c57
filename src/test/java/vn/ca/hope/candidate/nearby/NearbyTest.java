package vn.ca.hope.candidate.nearby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.libraries.places.api.model.Place;
import com.google.gson.Gson;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;

import stubs.server.StubServer;
import tracking.EventTracker;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.detail.JobDetailActivity;
import vn.ca.hope.candidate.home.HomeActivityTest;
import vn.ca.hope.candidate.login.views.EditPopupActivity;
import vn.ca.hope.candidate.objects.JobWindowInfo;
import vn.ca.hope.candidate.objects.User;
import vn.ca.hope.candidate.objects.key.ListKeyObj;
import vn.ca.hope.candidate.objects.nearby.PlaceSearch;
import vn.ca.hope.candidate.services.LocationService;
import vn.ca.hope.candidate.ui.GoogleAutoCompletePlaceActivity;

/** The nearby map, the place search and the location upload, against stubs/server. */
@RunWith(RobolectricTestRunner.class)
public class NearbyTest {
    // binh@example.com has no stored position, so the map follows the device's fix.
    static final String EMAIL = "binh@example.com";
    static final String PASSWORD = "password1";
    // About 8 km west of the seeded Ha Noi place at 105.8000 and about 14 km from the two in the centre.
    static final double LAT = 21.0100;
    static final double LNG = 105.7200;

    private StubServer server;
    private Context context;
    private CandidateApiClient client;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        System.setProperty("hope.server.url", server.baseUrl());
        context = RuntimeEnvironment.getApplication();
        // loginWithEmail returns the response text; its data object becomes the locally saved user
        // and its hope_token the stored token.
        JSONObject login = new JSONObject(new CandidateApiClient(context).loginWithEmail(EMAIL, PASSWORD));
        User.getFromJson(login.getJSONObject("data")).saveToLocal(context);
        EventTracker.saveHopeToken(context, login.getString("hope_token"));
        // This client is built only after the session is stored, and it is the one the helpers and
        // storedPosition use for their direct server calls.
        client = new CandidateApiClient(context);
        // the search choices (searchOption.dat), as Home's start-up syncs keep them
        HomeActivityTest.openHome(context);
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("hope.server.url");
    }

    private void setDeviceLocation(double lat, double lng) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // The GPS provider is enabled before the fix is sent, and the fix carries the current
        // time.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(location);
    }

    /**
     * Each of up to 300 rounds advances the main looper's clock by 50 ms, running whatever is due,
     * then sleeps 20 ms of real time so work on other threads can progress. A condition that is
     * never met fails after about 15 s of looper time and 6 s of real time.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) return;
            Thread.sleep(20);
        }
        fail("timed out");
    }

    private Set<String> jobsWithin(double range) throws Exception {
        return jobsWithin(LAT, LNG, range);
    }

    /**
     * Ids go into a sorted set, so a job returned twice counts once and two sets compare equal
     * whatever their order, matching what markerJobs builds from the map.
     */
    private Set<String> jobsWithin(double lat, double lng, double range) throws Exception {
        JSONArray data = new JSONObject(client.getNearbyJobs(lat, lng, range)).getJSONArray("data");
        Set<String> ids = new TreeSet<>();
        for (int i = 0; i < data.length(); i++) ids.add(data.getJSONObject(i).getString("job_id"));
        return ids;
    }

    /**
     * Counts places rather than jobs, because the markers compared against this count are one per
     * place: two jobs with three places between them should give three markers.
     */
    private static int places(NearbyActivity activity) {
        int count = 0;
        for (Object job : activity.jobs) count += ((vn.ca.hope.candidate.objects.Job) job).getJob_place().size();
        return count;
    }

    private static Set<String> markerJobs(NearbyActivity activity) {
        Set<String> ids = new TreeSet<>();
        for (Object marker : activity.markers) {
            // Each marker's tag is the JobWindowInfo that carries its job id; a tag of any other
            // type fails the cast.
            ids.add(((JobWindowInfo) ((Marker) marker).getTag()).getJobId());
        }
        return ids;
    }

    @Test
    public void theMapShowsTheJobsWithinTheChosenDistanceAndReloadsWhenItChanges() throws Exception {
        // Both sets come from the server before the screen opens, and the reload check proves
        // something only because the 30 km set strictly contains the 10 km one.
        Set<String> within10 = jobsWithin(10);
        Set<String> within30 = jobsWithin(30);
        assertFalse(within10.isEmpty());
        assertTrue(within30.containsAll(within10) && within30.size() > within10.size());
        // The permission is granted and the fix is set before the activity is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        setDeviceLocation(LAT, LNG);

        NearbyActivity activity = Robolectric.buildActivity(NearbyActivity.class).setup().get();
        // The spinner starts on its first choice, 10 km (option 0 has no label).
        await(() -> !activity.markers.isEmpty() && markerJobs(activity).equals(within10));
        // The marker for the user's own position sits on the simulated fix.
        assertEquals(LAT, activity.myLocationMarker.getPosition().latitude, 1e-9);
        // The circle's radius is in metres, so 10 km gives 10000.
        assertEquals(10000.0, activity.radiusCircle.getRadius(), 1e-6);
        // Radius 10 km: 15 - log2(10000 / 500) = 10.68, cut to 10, plus 0.5; 30 km gives 9.5.
        assertEquals(10.5f, activity.map.getCameraPosition().zoom, 1e-6);

        // The dropdown hides the chosen row, so its first row is the next choice: 30 km, the last one.
        View moreRadius = activity.findViewById(R.id.nearby_more_radius);
        com.jaredrummler.materialspinner.MaterialSpinner spinner = activity.findViewById(R.id.nearby_distance);
        // Position 0 is the first visible row of the dropdown, the 30 km choice.
        spinner.getListView().performItemClick(null, 0, 0);
        await(() -> markerJobs(activity).equals(within30));
        assertEquals(30000.0, activity.radiusCircle.getRadius(), 1e-6);
        assertEquals(9.5f, activity.map.getCameraPosition().zoom, 1e-6);
        // Once the largest radius is picked, the view offering a larger radius is hidden.
        assertEquals(View.GONE, moreRadius.getVisibility());

        // A marker's info window opens its job (the map stand-in keeps the listener the code set).
        Marker marker = (Marker) activity.markers.get(0);
        // The listener the screen set is read by reflection from GoogleMap's
        // onInfoWindowClickListener field and called as a tap on the info window would be.
        java.lang.reflect.Field listener = GoogleMap.class.getDeclaredField("onInfoWindowClickListener");
        listener.setAccessible(true);
        ((GoogleMap.OnInfoWindowClickListener) listener.get(activity.map)).onInfoWindowClick(marker);
        ShadowActivity.IntentForResult job = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(JobDetailActivity.class.getName(), job.intent.getComponent().getClassName());
        // The job id sent to the detail screen is the one on the tapped marker's tag.
        assertEquals(((JobWindowInfo) marker.getTag()).getJobId(), job.intent.getStringExtra("job_id"));
    }

    @Test
    public void aPlaceFromTheSearchBoxMovesTheCircleAndReloadsTheJobs() throws Exception {
        // The expected set is asked for with a 10 km radius around the coordinates the picked
        // place has, the same ones checked on the circle below.
        Set<String> nearMarket = jobsWithin(10.7725, 106.6980, 10);
        assertFalse(nearMarket.isEmpty());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        setDeviceLocation(LAT, LNG);
        NearbyActivity activity = Robolectric.buildActivity(NearbyActivity.class).setup().get();
        // every place of the first load has its marker before the search starts another load
        await(() -> activity.radiusCircle != null && !activity.jobs.isEmpty() && activity.markers.size() == places(activity));

        activity.searchInput.setText("ben thanh");
        // Typing the query must yield exactly one suggestion before it is picked.
        await(() -> activity.placeSuggestions.size() == 1);
        activity.searchInput.getOnItemClickListener().onItemClick(null, null, 0, 0);

        await(() -> markerJobs(activity).equals(nearMarket));
        // Both the circle's centre and the position marker move from the device fix to the chosen
        // place.
        assertEquals(10.7725, activity.radiusCircle.getCenter().latitude, 1e-9);
        assertEquals(106.6980, activity.myLocationMarker.getPosition().longitude, 1e-9);
        // The picked place is appended to the saved search history, so it is the last entry.
        java.util.List<vn.ca.hope.candidate.objects.nearby.Place> saved = PlaceSearch.get(activity).getPlaceList();
        assertEquals("p-benthanh", saved.get(saved.size() - 1).getId());
        // The default of true makes a missing key fail, so the session flag must have been written
        // as false.
        assertFalse(activity.getSharedPreferences("pre_session", 0).getBoolean("session", true));
    }

    @Test
    public void aRefusedLocationPermissionLeavesTheMapWithoutPositionOrSearch() throws Exception {
        // Unlike the other map tests, no permission is granted here, so the activity asks for it
        // with request code 772.
        setDeviceLocation(LAT, LNG);
        NearbyActivity activity = Robolectric.buildActivity(NearbyActivity.class).setup().get();
        await(() -> activity.map != null);

        assertEquals(772, shadowOf(activity).getLastRequestedPermission().requestCode);
        // Answers that request as refused: -1 is PackageManager.PERMISSION_DENIED.
        activity.onRequestPermissionsResult(772, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{-1});
        // Two seconds of looper time let any delayed work run, so the null checks below do not
        // pass merely because nothing had happened yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(activity.myLocationMarker);
        assertNull(activity.radiusCircle);
        assertTrue(activity.markers.isEmpty());
    }

    @Test
    public void onlyKnownPlacesArePredictedAndThePickedOneGoesBackToTheCallingScreen() throws Exception {
        // The Places key as MainActivity keeps it from api/candidate-ref/get-map-token.
        new Gson().fromJson(client.postRequest("api/candidate-ref/get-map-token", new ArrayList<>()), ListKeyObj.class)
                .saveToLocal(context);
        // The address field of EditPopupActivity opens the picker for a result, and the picker is
        // then built from that same intent so it sees the caller's extras.
        EditPopupActivity caller = Robolectric.buildActivity(EditPopupActivity.class).setup().get();
        TextView address = caller.findViewById(R.id.txt_address);
        address.performClick();
        ShadowActivity.IntentForResult opened = shadowOf(caller).getNextStartedActivityForResult();
        GoogleAutoCompletePlaceActivity activity =
                Robolectric.buildActivity(GoogleAutoCompletePlaceActivity.class, opened.intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // a place the Places service does not know gets no prediction
        ((EditText) activity.findViewById(R.id.searchbox)).setText("qwerty nowhere");
        // A second of looper time passes before the wait on the progress view, so the wait starts
        // after any work scheduled for the typed text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        await(() -> activity.findViewById(R.id.a_change_progress).getVisibility() == View.GONE);
        assertEquals(0, list.getAdapter().getItemCount());
        ((EditText) activity.findViewById(R.id.searchbox)).setText("district 1");
        // The wait needs both the adapter count and two laid-out rows, because the next step
        // clicks a row's view.
        await(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);

        list.getChildAt(0).findViewById(R.id.container).performClick();
        await(activity::isFinishing);
        // The picker's result code and intent are handed to the caller as the framework would
        // deliver them, and this is what fills txt_address, which is checked below.
        shadowOf(caller).receiveResult(opened.intent, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("Le Loi, District 1, Ho Chi Minh City, Vietnam", address.getText().toString());
        // The result carries the chosen Place under placeObj, holding the coordinates of the
        // picked prediction.
        Place place = shadowOf(activity).getResultIntent().getParcelableExtra("placeObj");
        assertEquals(10.7725, place.getLatLng().latitude, 1e-9);
    }

    @Test
    public void theLocationServiceUploadsOneFixAndStops() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The service is only created, not started, and the fix below arrives after creation.
        ServiceController<LocationService> controller = Robolectric.buildService(LocationService.class).create();

        setDeviceLocation(16.0611, 108.2272);
        // storedPosition reads the profile back from the server, so this waits until the upload
        // has reached it, as "lat,long" text.
        await(() -> storedPosition().equals("16.0611,108.2272"));
        // After one upload the service has stopped itself.
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
    }

    private String storedPosition() {
        try {
            JSONObject user = new JSONObject(client.readCandidateProfile()).getJSONObject("data");
            return user.getString("current_geo_lat") + "," + user.getString("current_geo_long");
        } catch (Exception e) {
            return "";
        }
    }
}

/*
 * Runs the onboarding place step: it fills a data-bound place list and finds the device's current
 * address. onCreateView binds a fragment-scoped PlaceDetailModel and loads the places, from local
 * storage or else from the server by way of local storage. Each click, a forwarded permission
 * grant and the location settings result all call findCurrentAddress. That method either asks for
 * the permission, or takes one position and reverse-geocodes it into the model.
 */
package place;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import org.json.JSONObject;

import app.databinding.PlaceListBinding;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.LocationHelper;
import vn.ca.hope.candidate.base.ServerRequestTask;
import vn.ca.hope.candidate.objects.ListPlace;

/**
 * The place step of onboarding (fragment_step1_onboarding): the work places to check, and the
 * current address found from the device's position. The host activity reads the choice through
 * getViewModel() and forwards the location settings and permission results here.
 */
public final class PlaceFragment extends Fragment implements PlaceClickHandler {
    private PlaceDetailModel viewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PlaceListBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_step1_onboarding, container, false);
        // Scoped to this fragment, so the same model and its list survive a configuration change.
        // It must exist before refresh runs, because refresh returns early without it.
        viewModel = ViewModelProviders.of(this).get(PlaceDetailModel.class);
        binding.setPlaceDetailModel(viewModel);
        // A new PlaceModel is bound each time the view is created.
        binding.setPlaceModel(new PlaceModel());
        binding.setClickHandler(this);
        binding.setLifecycleOwner(this);
        refresh();
        return binding.getRoot();
    }

    public PlaceDetailModel getViewModel() {
        return viewModel;
    }

    /**
     * Fills the list from the stored places, or from the server when none are stored.
     */
    public void refresh() {
        if (viewModel == null) {
            return;
        }
        ListPlace stored = ListPlace.getLocalListPlace(getContext());
        // A stored but empty list counts as none and leads to the server request.
        if (stored != null && stored.getData() != null && !stored.getData().isEmpty()) {
            viewModel.getPlaces().clear();
            viewModel.getPlaces().addAll(stored.getData());
            return;
        }
        new ServerRequestTask(getContext(), new ServerRequestTask.RequestCallback() {
            @Override
            public boolean handleResponse(JSONObject response) {
                try {
                    if (response.getInt("status") == 1) {
                        // The server reply is only written to local storage, and the list is
                        // filled from storage in onComplete. With a status other than 1 nothing is
                        // saved.
                        ListPlace.getFromJson(response.getJSONArray("data")).saveToLocal(getContext());
                    }
                    return true;
                } catch (Exception e) {
                    return false;
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public String buildRequestBody(CandidateApiClient client) {
                return client.listPlaces();
            }

            @Override
            public void onFailure() {
            }

            @Override
            public void onComplete() {
                // Reads back what handleResponse saved. If nothing is stored, the shown list is
                // left as it was.
                ListPlace loaded = ListPlace.getLocalListPlace(getContext());
                if (loaded != null && loaded.getData() != null) {
                    viewModel.getPlaces().clear();
                    viewModel.getPlaces().addAll(loaded.getData());
                }
            }
        }).execute();
    }

    /**
     * The location settings were turned on (request 773).
     */
    public void onLocationResult() {
        findCurrentAddress();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, and the request code is not, so any forwarded grant
        // starts the lookup.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            findCurrentAddress();
        }
    }

    @Override
    public void onPrimaryClick() {
        findCurrentAddress();
    }

    @Override
    public void onSecondaryClick() {
        // All three click handlers start the same address lookup.
        findCurrentAddress();
    }

    @Override
    public void onViewClick(View view) {
        findCurrentAddress();
    }

    /**
     * Asks for the location permission first; with it, one position fix and its address.
     */
    private void findCurrentAddress() {
        // Permissions are checked and the location is found through the activity, so without one
        // the call does nothing.
        if (getActivity() == null) {
            return;
        }
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // The request goes through the activity, so its result reaches this fragment only when
            // the host forwards it; the lookup resumes then.
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 3000);
            return;
        }
        new LocationHelper(getActivity()).getCurrentLocation(new LocationHelper.ResultCallback<Location>() {
            @Override
            public void onResult(Location location) {
                // The position is stored before geocoding starts, so latitude and longitude are
                // already set while the address is still being looked up.
                viewModel.setPosition(location.getLatitude(), location.getLongitude());
                LocationHelper.reverseGeocode(getActivity(), location.getLatitude(), location.getLongitude(), new LocationHelper.ResultCallback<String>() {
                    @Override
                    public void onResult(String line) {
                        // The same address line fills both the address field and the line shown
                        // above the list.
                        viewModel.getAddress().set(line);
                        viewModel.getTitle().set(line);
                    }
                });
            }
        });
    }
}

package com.google.android.libraries.places.api.net;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;

import java.util.Collections;

/**
 * Stand-in for the Places SDK's client (see com.google.android.libraries.places.api.Places; the
 * real one asks Google's servers): a query is predicted as the place of that name, and fetching a
 * predicted place hands back that name as its address. Coordinates are unknown (0, 0).
 */
public class PlacesClient {
    private static final String ID_PREFIX = "place:";

    public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request) {
        String query = request.getQuery() == null ? "" : request.getQuery().trim();
        if (query.isEmpty()) {
            return Tasks.forResult(new FindAutocompletePredictionsResponse(Collections.<AutocompletePrediction>emptyList()));
        }
        return Tasks.forResult(new FindAutocompletePredictionsResponse(
                Collections.singletonList(new AutocompletePrediction(ID_PREFIX + query, query, request.getCountry()))));
    }

    public Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request) {
        String id = request.getPlaceId();
        String name = id.startsWith(ID_PREFIX) ? id.substring(ID_PREFIX.length()) : id;
        return Tasks.forResult(new FetchPlaceResponse(new Place(id, name, name, new LatLng(0, 0))));
    }
}

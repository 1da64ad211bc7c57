package com.google.android.libraries.places.api.net;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the Places SDK's client (see com.google.android.libraries.places.api.Places; the
 * real one asks Google's servers): a query is matched (ignoring case) against the names and
 * addresses of the small place list below, whose places keep their coordinates. A query that
 * matches none gets no prediction, and an id not on the list is not found.
 */
public class PlacesClient {
    static final List<Place> PLACES = Arrays.asList(
            new Place("p-hoankiem", "Hoan Kiem Lake", "Hang Trong, Hoan Kiem, Ha Noi, Vietnam", new LatLng(21.0287, 105.8524)),
            new Place("p-badinh", "Ba Dinh Square", "Hung Vuong, Ba Dinh, Ha Noi, Vietnam", new LatLng(21.0368, 105.8346)),
            new Place("p-benthanh", "Ben Thanh Market", "Le Loi, District 1, Ho Chi Minh City, Vietnam", new LatLng(10.7725, 106.6980)),
            new Place("p-nguyenhue", "Nguyen Hue Walking Street", "Nguyen Hue, District 1, Ho Chi Minh City, Vietnam", new LatLng(10.7743, 106.7038)),
            new Place("p-dragonbridge", "Dragon Bridge", "Nguyen Van Linh, Hai Chau, Da Nang, Vietnam", new LatLng(16.0611, 108.2272)),
            new Place("p-ninhkieu", "Ninh Kieu Wharf", "Hai Ba Trung, Ninh Kieu, Can Tho, Vietnam", new LatLng(10.0341, 105.7880)));

    public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request) {
        String query = request.getQuery() == null ? "" : request.getQuery().trim();
        if (query.isEmpty()) {
            return Tasks.forResult(new FindAutocompletePredictionsResponse(Collections.<AutocompletePrediction>emptyList()));
        }
        List<AutocompletePrediction> found = new ArrayList<>();
        // The request's country is not used here, while the SDK limits predictions to that
        // country.
        for (Place place : PLACES) {
            if (place.getName().toLowerCase(Locale.ROOT).contains(query.toLowerCase(Locale.ROOT))
                    || place.getAddress().toLowerCase(Locale.ROOT).contains(query.toLowerCase(Locale.ROOT))) {
                found.add(new AutocompletePrediction(place.getId(), place.getName(), place.getAddress()));
            }
        }
        return Tasks.forResult(new FindAutocompletePredictionsResponse(found));
    }

    public Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request) {
        String id = request.getPlaceId();
        for (Place place : PLACES) {
            if (place.getId().equals(id)) {
                return Tasks.forResult(new FetchPlaceResponse(place));
            }
        }
        // The SDK fails with an ApiException here, not with IllegalArgumentException.
        return Tasks.forException(new IllegalArgumentException("Place not found: " + id));
    }
}

package com.google.android.libraries.places.api.net;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the Places SDK's client (see com.google.android.libraries.places.api.Places; the
 * SDK asks Google's servers): predictions and place details come from the small place list
 * below, matched by name or address, ignoring case.
 */
public final class PlacesClient {
    static final List<Place> PLACES = Arrays.asList(
            new Place("p-hoankiem", "Hoan Kiem Lake", "Hang Trong, Hoan Kiem, Ha Noi, Vietnam", new LatLng(21.0287, 105.8524)),
            new Place("p-badinh", "Ba Dinh Square", "Hung Vuong, Ba Dinh, Ha Noi, Vietnam", new LatLng(21.0368, 105.8346)),
            new Place("p-benthanh", "Ben Thanh Market", "Le Loi, District 1, Ho Chi Minh City, Vietnam", new LatLng(10.7725, 106.6980)),
            new Place("p-nguyenhue", "Nguyen Hue Walking Street", "Nguyen Hue, District 1, Ho Chi Minh City, Vietnam", new LatLng(10.7743, 106.7038)),
            new Place("p-dragonbridge", "Dragon Bridge", "Nguyen Van Linh, Hai Chau, Da Nang, Vietnam", new LatLng(16.0611, 108.2272)),
            new Place("p-ninhkieu", "Ninh Kieu Wharf", "Hai Ba Trung, Ninh Kieu, Can Tho, Vietnam", new LatLng(10.0341, 105.7880)));

    public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request) {
        String query = request.query.toLowerCase(Locale.ROOT).trim();
        List<AutocompletePrediction> found = new ArrayList<>();
        for (Place place : PLACES) {
            if (place.getName().toLowerCase(Locale.ROOT).contains(query)
                    || place.getAddress().toLowerCase(Locale.ROOT).contains(query)) {
                found.add(AutocompletePrediction.of(place));
            }
        }
        return Tasks.forResult(new FindAutocompletePredictionsResponse(found));
    }

    public Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request) {
        for (Place place : PLACES) {
            if (place.getId().equals(request.placeId)) {
                return Tasks.forResult(new FetchPlaceResponse(place));
            }
        }
        // 9012 is the Places status NOT_FOUND.
        return Tasks.forException(new ApiException(new Status(9012, "Place not found")));
    }
}

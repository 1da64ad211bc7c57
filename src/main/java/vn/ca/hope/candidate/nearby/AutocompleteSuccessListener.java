/*
 * Turns each autocomplete prediction into a Place holding its place id and full text, and appends
 * it to the activity's shared suggestion list. It then posts a NotifyAdapterRunnable to the UI
 * thread to refresh the list.
 */
package vn.ca.hope.candidate.nearby;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;

import vn.ca.hope.candidate.objects.nearby.Place;

public final class AutocompleteSuccessListener implements OnSuccessListener {
    public final AutocompleteRunnable searchTask;

    public AutocompleteSuccessListener(AutocompleteRunnable searchTask) {
        this.searchTask = searchTask;
    }

    @Override
    public final void onSuccess(Object obj) {
        AutocompleteRunnable searchTask = this.searchTask;
        for (AutocompletePrediction autocompletePrediction : ((FindAutocompletePredictionsResponse) obj)
                .getAutocompletePredictions()) {
            Place place = new Place();
            place.setId(autocompletePrediction.getPlaceId());
            place.setName(autocompletePrediction.getFullText(null)
                                                .toString());
            // Results are only appended; nothing here clears earlier suggestions.
            searchTask.activity.placeSuggestions
                          .add(place);
        }
        // The adapter is notified once, after every prediction has been added, on the UI thread.
        searchTask.activity.runOnUiThread(new NotifyAdapterRunnable(searchTask));
    }
}

/*
 * Receives autocomplete predictions, appends each one to the activity's predictions list, then
 * posts ResultsUiRunnable to the UI thread to redraw the list and hide the progress bar.
 */
package vn.ca.hope.candidate.ui;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;

import java.util.ArrayList;
import java.util.Objects;

public final class AutocompleteSuccessListener implements OnSuccessListener {
    public final AutocompleteRequestRunnable task;

    public AutocompleteSuccessListener(AutocompleteRequestRunnable task) {
        this.task = task;
    }

    @Override
    public final void onSuccess(Object response) {
        AutocompleteRequestRunnable task = this.task;
        FindAutocompletePredictionsResponse response2 =
                (FindAutocompletePredictionsResponse) response;
        Objects.requireNonNull(task);
        Objects.toString(response2.getAutocompletePredictions());
        // Predictions are added to whatever the list already holds; nothing here clears it.
        for (AutocompletePrediction prediction : response2.getAutocompletePredictions()) {
            task.activity.predictions.add(prediction);
        }
        // The adapter hears of the change only after every prediction is added.
        task.activity.runOnUiThread(new ResultsUiRunnable(task));
    }
}

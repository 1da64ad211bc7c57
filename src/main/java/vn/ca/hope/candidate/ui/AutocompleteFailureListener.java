/*
 * Handles a failed predictions request: it refreshes the list and hides the progress bar on the UI
 * thread, and for an ApiException drops the activity's current API key from the saved key list,
 * then calls initPlaces to set up Places again.
 */
package vn.ca.hope.candidate.ui;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnFailureListener;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.objects.key.ListKeyObj;

public final class AutocompleteFailureListener implements OnFailureListener {
    public final AutocompleteRequestRunnable task;

    public AutocompleteFailureListener(AutocompleteRequestRunnable task) {
        this.task = task;
    }

    @Override
    public final void onFailure(Exception e) {
        final AutocompleteRequestRunnable task = this.task;
        Objects.requireNonNull(task);
        e.getMessage();
        // Handle error.
        task.activity.runOnUiThread(new RefreshListRunnable(task));

        // Other exception types stop after the UI refresh.
        if(e instanceof ApiException){
            try {
                // Drop the key that failed and set up Places again with the remaining ones.
                ListKeyObj listKeyObj = ListKeyObj.getLocalSlide(task.activity);
                List<String> availableKeys = listKeyObj.getA();
                if(availableKeys != null && availableKeys.size() > 0){
                    int position = 0;
                    Iterator<String> iterator = availableKeys.iterator();
                    // next() consumes each key, so position ends at the matching index, or at size
                    // when apiKey is absent: for keys [k1, k2, k3] and apiKey k2 it stops at 1.
                    while (iterator.hasNext() && !iterator.next().equals(task.activity.apiKey)) {
                        position ++;
                    }
                    // When nothing matched, nothing is removed, but the list is still saved.
                    if (position < availableKeys.size()) availableKeys.remove(position);
                    listKeyObj.setA(availableKeys);
                    listKeyObj.saveToLocal(task.activity);
                }

                task.activity.initPlaces();
            } catch (Exception e1){
                // Errors while reading or saving the keys or setting up Places are logged, not
                // rethrown.
                ErrorLogger.logException(e1);
            }
        }
    }
}

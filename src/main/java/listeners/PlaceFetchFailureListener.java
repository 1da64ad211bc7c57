package listeners;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * Stateless; a failed place lookup leaves the map as it is.
 */
public final class PlaceFetchFailureListener implements OnFailureListener {
    public static final PlaceFetchFailureListener listener = new PlaceFetchFailureListener();

    private PlaceFetchFailureListener() {
    }

    @Override
    public final void onFailure(Exception exc) {
    }
}

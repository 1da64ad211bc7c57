/*
 * Renders the info windows of the nearby map's markers from the JobWindowInfo stored as each
 * marker's tag.
 */
package adapters;

import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.nearby.NearbyActivity;
import vn.ca.hope.candidate.objects.JobWindowInfo;

/**
 * The info window of a job marker: title, employer and salary from the marker's JobWindowInfo tag.
 */
public final class MarkerInfoAdapter implements GoogleMap.InfoWindowAdapter {
    private final NearbyActivity activity;

    public MarkerInfoAdapter(NearbyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final View getInfoWindow(Marker marker) {
        // Returning null here makes the map draw its default window frame and ask getInfoContents
        // for what goes inside.
        return null;
    }

    @Override
    public final View getInfoContents(Marker marker) {
        JobWindowInfo info = (JobWindowInfo) marker.getTag();
        // A marker without a tag gets the map's default contents, because a null return falls back
        // to them.
        if (info == null) {
            return null;
        }
        // Inflated with no parent, because the map renders the returned view itself.
        View view = activity.getLayoutInflater().inflate(R.layout.nearby_info_window, null);
        ((TextView) view.findViewById(R.id.nearby_info_title)).setText(info.getTitle());
        ((TextView) view.findViewById(R.id.nearby_info_employer)).setText(info.getEmployerName());
        ((TextView) view.findViewById(R.id.nearby_info_salary)).setText(info.getSalary());
        return view;
    }
}

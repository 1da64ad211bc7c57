/*
 * Receives the updates that LocationHelper.startLocationUpdates requests. It hands each reported
 * location to the caller's callback and removes itself from the owner's client, so the request
 * ends after the first batch.
 */
package vn.ca.hope.candidate.base;

import android.location.Location;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

final class LocationUpdateCallback extends LocationCallback
{
    final LocationHelper owner;
    final LocationHelper.ResultCallback<Location> callback;

    LocationUpdateCallback(LocationHelper helper, LocationHelper.ResultCallback<Location> callback)
    {
        this.owner = helper;
        this.callback = callback;
    }

    @Override
    public final void onLocationResult(LocationResult result)
    {
        try
        {
            // If one batch holds several locations, each still reaches the callback, because
            // removing updates does not stop this loop.
            for (Location location : result.getLocations())
            {
                this.callback.onResult(location);
                this.owner.locationClient.removeLocationUpdates(this);
            }
        }
        catch (Exception e)
        {
        }
    }
}

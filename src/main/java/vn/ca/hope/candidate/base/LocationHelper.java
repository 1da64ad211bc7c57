/*
 * Gets one current device location and turns coordinates into an address line. getCurrentLocation
 * must run first, since it creates the fused client that startLocationUpdates and
 * LocationUpdateCallback reach through the package-private locationClient field. A fix no older
 * than one minute is returned directly. Otherwise high-accuracy updates are requested, and
 * LocationUpdateCallback delivers the first result and unregisters. When a step fails, the
 * exception is caught and the caller's callback is never invoked.
 */
package vn.ca.hope.candidate.base;

import android.Manifest;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.List;

public final class LocationHelper
{
    private Context context;
    FusedLocationProviderClient locationClient;
    /**
     * Kept so the next getCurrentLocation can remove a request still pending from an earlier call.
     */
    private LocationCallback locationCallback;
    /**
     * Static, built with the context of the first reverseGeocode call and reused by every later
     * call.
     */
    private static Geocoder geocoder;

    public interface ResultCallback<T>
    {
        void onResult(T data);
    }

    public LocationHelper(Context context)
    {
        this.context = context;
    }

    static void startLocationUpdates(LocationHelper helper, ResultCallback<Location> callback)
    {
        try
        {
            LocationRequest request = new LocationRequest();
            // Zero intervals ask for fixes as fast as the provider can give them;
            // LocationUpdateCallback stops after the first batch anyway.
            request.setInterval(0L);
            request.setFastestInterval(0L);
            request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

            LocationUpdateCallback updateCallback = new LocationUpdateCallback(helper, callback);
            helper.locationCallback = updateCallback;
            // With a null Looper, updates arrive on the calling thread's looper, here the one
            // running the getLastLocation completion listener.
            helper.locationClient.requestLocationUpdates(request, helper.locationCallback, null);
        }
        catch (Exception e)
        {
        }
    }

    public static void reverseGeocode(final Context context, final double latitude, final double longitude, final ResultCallback<String> callback)
    {
        try
        {
            new Thread(new Runnable()
            {
                @Override
                public final void run()
                {
                    try
                    {
                        if (LocationHelper.geocoder == null)
                        {
                            LocationHelper.geocoder = new Geocoder(context);
                        }

                        // The lookup runs on this new thread rather than the caller's. At most one
                        // address is requested, and a null or empty list means the callback is
                        // never called.
                        List<Address> addresses = LocationHelper.geocoder.getFromLocation(latitude, longitude, 1);
                        if (addresses != null && !addresses.isEmpty())
                        {
                            final String addressLine = addresses.get(0).getAddressLine(0);
                            new Handler(Looper.getMainLooper()).post(new Runnable()
                            {
                                @Override
                                public final void run()
                                {
                                    callback.onResult(addressLine);
                                }
                            });
                        }
                    }
                    catch (Exception e)
                    {
                    }
                }
            }).start();
        }
        catch (Exception e)
        {
        }
    }

    public final void getCurrentLocation(final ResultCallback<Location> callback)
    {
        try
        {
            if (this.locationCallback != null)
            {
                this.locationClient.removeLocationUpdates(this.locationCallback);
                this.locationCallback = null;
            }

            this.locationClient = LocationServices.getFusedLocationProviderClient(this.context);
            // Zero is PERMISSION_GRANTED; without fine-location permission nothing is requested
            // and the callback never fires.
            if (androidx.core.content.ContextCompat.checkSelfPermission(this.context, Manifest.permission.ACCESS_FINE_LOCATION) == 0)
            {
                this.locationClient.getLastLocation().addOnCompleteListener(new OnCompleteListener<Location>()
                {
                    @Override
                    public final void onComplete(Task<Location> task)
                    {
                        try
                        {
                            if (task.isSuccessful())
                            {
                                Location location = task.getResult();
                                // With the clock at 1,000,000 ms, a fix timed 950,000 passes
                                // (950,000 >= 940,000) and is delivered, while one timed 930,000
                                // falls through to live updates.
                                if (location != null && location.getTime() >= System.currentTimeMillis() - 60000L)
                                {
                                    callback.onResult(location);
                                    return;
                                }
                            }
                        }
                        catch (Exception e)
                        {
                        }
                        // Reached on task failure, on a null or stale fix, or on an exception
                        // while reading the result.
                        LocationHelper.startLocationUpdates(LocationHelper.this, callback);
                    }
                });
            }
        }
        catch (SecurityException e)
        {
        }
    }
}

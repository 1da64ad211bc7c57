/*
 * Gets a device location fix, sends it to the server and then stops itself. ensureRunning starts
 * the service only when the activity manager does not list it as running. onCreate picks the best
 * enabled provider for fine accuracy at low power and requests an update every second, or stops at
 * once without a provider or permission; if setup does not throw, it also schedules a stop after
 * two minutes. The first fix triggers two API requests, one adding the location and one updating
 * the current location, guarded by a flag so that later fixes are dropped while a send is pending.
 * Each request's response or failure clears the flag and stops the service.
 */
package vn.ca.hope.candidate.services;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.os.SystemClock;

import androidx.core.content.ContextCompat;

import java.util.Iterator;

import org.json.JSONObject;

import vn.ca.hope.candidate.base.ApiRequest;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ErrorLogger;

public class LocationService extends Service implements LocationListener {
    /**
     * Set when a fix starts being sent and cleared by the callbacks of either request; while it is
     * set, new fixes are dropped.
     */
    private boolean locationSent = false;
    LocationManager locationManager;

    /**
     * Scans the running services for this class's name and calls startService only when no match
     * is found, so a running instance is not started again.
     */
    public static void ensureRunning(Context context) {
        boolean isRunning = false;
        // Integer.MAX_VALUE asks for as many running services as the system will report.
        Iterator<ActivityManager.RunningServiceInfo> it = ((ActivityManager) context.getSystemService("activity")).getRunningServices(Integer.MAX_VALUE).iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            } else if (LocationService.class.getName().equals(it.next().service.getClassName())) {
                isRunning = true;
                break;
            }
        }
        if (!isRunning) {
            context.startService(new Intent(context, LocationService.class));
        }
    }

    /**
     * Stopping runs onDestroy, which removes the location listener when permission is granted.
     */
    public static void stopTracking(Context context) {
        context.stopService(new Intent(context, LocationService.class));
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // A failure anywhere in setup is logged and stops the service, and in that case the
        // two-minute timer is not started.
        try {
            locationManager = (LocationManager) getSystemService("location");
            Criteria criteria = new Criteria();
            criteria.setAccuracy(Criteria.ACCURACY_FINE);
            criteria.setPowerRequirement(Criteria.POWER_LOW);
            // Passing true restricts the choice to enabled providers; a null result leads to
            // stopSelf below.
            String provider = locationManager.getBestProvider(criteria, true);
            if (provider != null && ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") == 0) {
                // Updates every 1000 ms with a minimum distance of 0, so updates are not filtered
                // by movement.
                locationManager.requestLocationUpdates(provider, 1000, 0.0f, this);
            } else {
                stopSelf();
            }
            // The background thread caps the service's lifetime at 120000 ms (two minutes) even if
            // no fix ever arrives.
            new Thread(new Runnable() {
                @Override
                public final void run() {
                    SystemClock.sleep(120000);
                    LocationService.this.stopSelf();
                }
            }).start();
        } catch (Exception ex) {
            ErrorLogger.log(ex);
            stopSelf();
        }
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service if it is killed after starting,
        // which runs onCreate again with a new provider request and a new timer.
        return START_STICKY;
    }

    @Override
    public final void onDestroy() {
        try {
            // Updates are removed only while the permission is still granted; super.onDestroy is
            // inside the try, so an exception from removeUpdates skips it.
            if (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") == 0) {
                locationManager.removeUpdates(this);
            }
            super.onDestroy();
        } catch (Exception ex) {
            ErrorLogger.log(ex);
        }
    }

    @Override
    public final void onLocationChanged(final Location location) {
        try {
            // The flag is set before either request is built, so a fix that arrives while a send
            // is in progress is ignored.
            if (!locationSent) {
                locationSent = true;
                // Both requests are built from the same Location and run independently; each
                // completion clears the flag and calls stopSelf, so the first request to finish
                // ends the service.
                ApiRequest callsApiRequest = new ApiRequest(this, new ApiRequest.ApiCallback() {
                    @Override
                    public final String buildRequestBody(CandidateApiClient apiClient) {
                        return apiClient.addLocation(location);
                    }

                    @Override
                    public final void handleResponse(JSONObject response) {
                        try {
                            // A status of 1 marks success, but on either outcome the flag is
                            // cleared and the service stopped.
                            if (response.getInt("status") == 1) {
                                location.getLatitude(); location.getLongitude(); location.getAccuracy();
                            }
                            locationSent = false;
                            stopSelf();
                        } catch (Exception ex) {
                            ErrorLogger.log(ex);
                            locationSent = false;
                            stopSelf();
                        }
                    }

                    @Override
                    public final void onFailure() {
                        // A failed request also ends the service, so a later fix needs a new
                        // start.
                        locationSent = false;
                        stopSelf();
                    }

                    @Override
                    public final void onStart() {
                    }
                });
                callsApiRequest.execute();
                callsApiRequest = new ApiRequest(this, new ApiRequest.ApiCallback() {
                    @Override
                    public final String buildRequestBody(CandidateApiClient apiClient) {
                        return apiClient.updateCurrentLocation(location);
                    }

                    @Override
                    public final void handleResponse(JSONObject response) {
                        try {
                            if (response.getInt("status") == 1) {
                                location.getLatitude(); location.getLongitude(); location.getAccuracy();
                            }
                            locationSent = false;
                            stopSelf();
                        } catch (Exception ex) {
                            ErrorLogger.log(ex);
                            locationSent = false;
                            stopSelf();
                        }
                    }

                    @Override
                    public final void onStart() {
                    }

                    @Override
                    public final void onFailure() {
                        locationSent = false;
                        stopSelf();
                    }
                });
                callsApiRequest.execute();
            }
        } catch (Exception ex) {
            // Errors while building or starting the requests are logged and not rethrown.
            ErrorLogger.log(ex);
        }
    }

    /**
     * Provider state changes are ignored; the two-minute timer still ends the service.
     */
    @Override
    public final void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public final void onProviderEnabled(String provider) {
    }

    @Override
    public final void onProviderDisabled(String provider) {
    }
}

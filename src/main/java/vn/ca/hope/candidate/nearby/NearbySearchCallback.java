/*
 * Callbacks for one nearby-jobs request around a fixed position. The top view is shown at start,
 * and the request is built from the coordinates and the current distance range. The JSON response
 * goes to NearbyActivity.handleJobsResponse, and the top view is hidden again on failure or
 * completion.
 */
package vn.ca.hope.candidate.nearby;

import android.view.View;

import com.google.android.gms.maps.model.LatLng;

import org.json.JSONObject;

import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ServerRequestTask;

final class NearbySearchCallback implements ServerRequestTask.RequestCallback {
    final LatLng location;
    final NearbyActivity activity;

    NearbySearchCallback(NearbyActivity nearbyActivity, LatLng latLng) {
        this.activity = nearbyActivity;
        this.location = latLng;
    }

    @Override
    public final boolean handleResponse(JSONObject jSONObject) {
        return NearbyActivity.handleJobsResponse(this.activity, jSONObject);
    }

    @Override
    public final void onStart() {
        this.activity.topView.setVisibility(View.VISIBLE);
        this.activity.emptyView.setVisibility(View.GONE);
    }

    @Override
    public final String buildRequestBody(CandidateApiClient candidateApiClient) {
        try {
            // The range is read when the body is built, so it matches the distance option at send
            // time. Any exception yields an empty body.
            return candidateApiClient.getNearbyJobs(this.location.latitude, this.location.longitude,
                    this.activity.distanceOption.getRange());
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public final void onFailure() {
        this.activity.topView.setVisibility(View.GONE);
    }

    @Override
    public final void onComplete() {
        // Completion also clears the activity's existing markers.
        NearbyActivity.clearMarkers(this.activity);
        this.activity.topView.setVisibility(View.GONE);
    }
}

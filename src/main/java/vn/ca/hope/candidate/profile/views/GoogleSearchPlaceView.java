/*
 * Displays the test_place layout and acts as the Google API client's connection listener. Of its
 * callbacks, only a connection failure does visible work: it reports the failure's error code to
 * the user in a toast.
 */
package vn.ca.hope.candidate.profile.views;

import android.os.Bundle;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.BaseActivity;

public class GoogleSearchPlaceView extends BaseActivity implements GoogleApiClient.OnConnectionFailedListener, GoogleApiClient.ConnectionCallbacks {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_place);

    }

    @Override
    public void onConnected(Bundle bundle) {
        throw null;
    }

    @Override
    public void onConnectionSuspended(int i) {
        throw null;
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // called when can't connect to google api 
        // show the error message
        connectionResult.getErrorCode();
        // The numeric code from the ConnectionResult is appended to the fixed message and shown
        // for the long toast duration.
        Toast.makeText(this, "Google Places API connection failed with error code:" + connectionResult.getErrorCode(), Toast.LENGTH_LONG).show();
    }
}

/*
 * Opens a map for one JobPlace: it builds a maps query of the form loc:latitude,longitude, so
 * latitude 10.5 and longitude 106.7 give loc:10.5,106.7. It then starts an ACTION_VIEW intent from
 * the adapter's activity.
 */
package app.candidate.adapters;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.objects.JobPlace;

final class MapClickListener implements View.OnClickListener {
    final JobPlaceAdapter adapter;

    final JobPlace place;

    MapClickListener(JobPlaceAdapter adapter, JobPlace place) {
        this.adapter = adapter;
        this.place = place;
    }

    @Override
    public final void onClick(View view) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            String uri = "http://maps.google.com/maps?q=loc:"
                    + this.place.getGeo_latitude() + "," + this.place.getGeo_longitude();
            intent.setData(Uri.parse(uri));
            // If no installed app handles the intent, the thrown exception is logged here.
            this.adapter.activity.startActivity(intent);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }
}

/*
 * Opens a maps link for the employer's coordinates: the chain appends latitude, a comma and
 * longitude to the maps query prefix, e.g. 10.5 and 106.7 give q=loc:10.5,106.7, and the fragment
 * starts a VIEW intent with it.
 */
package app.company.detail;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.profile.fragments.EnumCodes;

final class MapClickListener implements View.OnClickListener {
    final EmployerDetailFragment fragment;

    MapClickListener(EmployerDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse(EnumCodes.newBuilder("http://maps.google.com/maps?q=loc:").append(this.fragment.employer.getGeo_latitude()).append(",")
                .append(this.fragment.employer.getGeo_longitude()).toString()));
        this.fragment.startActivity(intent);
    }
}

package com.google.android.gms.maps;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the Maps SDK's map view (see GoogleMap): an empty frame where the map would be drawn.
 */
public class MapView extends FrameLayout {
    public MapView(Context context) {
        super(context);
    }
}

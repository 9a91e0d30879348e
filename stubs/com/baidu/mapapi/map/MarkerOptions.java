// Stand-in for Baidu map's MarkerOptions (com.baidu.mapapi), which is not served.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/** A marker: where it stands, its title and its image. */
public class MarkerOptions extends OverlayOptions {
    LatLng position;
    String title;
    BitmapDescriptor icon;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }
}

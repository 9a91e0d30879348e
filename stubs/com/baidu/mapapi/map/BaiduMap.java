// Stand-in for Baidu map's BaiduMap (com.baidu.mapapi), which is not served.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/** The map's state: its type, centre, zoom and the overlays put on it. Nothing is rendered. */
public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;

    private final List<OverlayOptions> overlays = new ArrayList<>();
    private int mapType = MAP_TYPE_NORMAL;
    private LatLng target;
    private float zoom = 12;

    BaiduMap() {
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    public void animateMapStatus(MapStatusUpdate update) {
        target = update.target;
        zoom = update.zoom;
    }

    public void addOverlay(OverlayOptions options) {
        overlays.add(options);
    }
}

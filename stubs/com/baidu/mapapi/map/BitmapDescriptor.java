// Stand-in for Baidu map's BitmapDescriptor (com.baidu.mapapi), which is not served.
package com.baidu.mapapi.map;

/** A marker image, kept as its drawable resource. */
public class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}

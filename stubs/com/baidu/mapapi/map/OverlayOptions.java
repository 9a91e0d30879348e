// Stand-in for Baidu map's OverlayOptions (com.baidu.mapapi), which is not served.
package com.baidu.mapapi.map;

/** Something put on the map. */
public abstract class OverlayOptions {
}

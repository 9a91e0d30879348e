// Stand-in for the running module's AMap-backed map view (the AMap SDK is not served): no map is
// drawn; it keeps the path, markers and location it is given, so the callers' data flow runs.
package com.taltevan.motion.runcore.mapview;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.taltevan.motion.runcore.model.HYMotionKM;
import com.taltevan.motion.runcore.model.HYMotionPathPoint;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Keeps the path and last location it is handed instead of drawing a map: addMotionPoint appends a
 * point and moves the kept location to it, drawMotionPath and drawMotionGradientPath replace the
 * path, and onDestroy empties it. Snapshot and click hooks return false, and adjustMapViewRegion
 * only reports whether a path is held.
 */
public class MotionAMapView extends RelativeLayout implements MapContract.c {
    private final List<HYMotionPathPoint> mPath = new ArrayList<>();
    private Location mCurrLocation;

    public MotionAMapView(Context context) {
        super(context);
    }

    @Override public void onCreate(Bundle savedInstanceState) { }
    @Override public void onStart() { }
    @Override public void onStop() { }
    @Override public void onDestroy() { mPath.clear(); }
    @Override public void onResume() { }
    @Override public void onPause() { }
    @Override public void onSaveInstanceState(Bundle bundle) { }
    @Override public void onLowMemory() { }

    @Override
    public void moveMapToLocation(double latitude, double longitude) {
        mCurrLocation = new Location("map");
        mCurrLocation.setLatitude(latitude);
        mCurrLocation.setLongitude(longitude);
    }

    @Override
    public Location getMapCurrLocation() {
        return mCurrLocation;
    }

    @Override public void showRunRideStartLocation(double latitude, double longitude) { }
    @Override public void showRunRideStopLocation(double latitude, double longitude) { }

    @Override
    public void addMotionPoint(HYMotionPathPoint pathPoint) {
        mPath.add(pathPoint);
        moveMapToLocation(pathPoint.point_lat, pathPoint.point_lon);
    }

    @Override
    public void drawMotionPath(List<HYMotionPathPoint> points, boolean isBigPath, boolean needFilt) {
        mPath.clear();
        if (points != null) mPath.addAll(points);
    }

    @Override public void drawPassPath(Map<HYMotionPathPoint, Boolean> pathPointMap) { }

    @Override
    public void drawMotionGradientPath(List<HYMotionPathPoint> points, boolean isBigPath, double maxSpeed, double minSpeed) {
        drawMotionPath(points, isBigPath, false);
    }

    @Override public void drawMotionKMs(List<HYMotionKM> mHYMotionKMs) { }
    @Override public void hideMotionKms() { }

    /** No map renders here, so no snapshot is taken. */
    @Override
    public boolean snapshotMapView(MapContract.a callback) {
        return false;
    }

    @Override
    public boolean setOnMapClick(MapContract.b listener) {
        return false;
    }

    @Override
    public boolean adjustMapViewRegion() {
        return !mPath.isEmpty();
    }

    @Override public void hideMap() { setVisibility(INVISIBLE); }
    @Override public void displayMap() { setVisibility(VISIBLE); }
    @Override public void setStarImagePoint(String imageDrawableId) { }
    @Override public void setEndImagePoint(String imageDrawableId) { }
    @Override public void setMyLocationEnable(Boolean enable) { }
    @Override public void setAutoFollowLocation(Boolean enable) { }
    @Override public void setNeedTransform(boolean isTransform) { }
    @Override public void setMapCenterYOffset(int offset) { }
    @Override public void setMaptype(MapContract.MapType type) { }
}

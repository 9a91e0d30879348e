/*
 * Defines the map view that a run screen talks to. A host forwards Android lifecycle calls to it,
 * moves the camera, and marks the start and stop positions. The host draws the route from
 * HYMotionPathPoint lists or one point at a time, or as a speed-graded path between given bounds,
 * and shows or hides per-kilometre markers from HYMotionKM. Snapshots and clicks report back
 * through the a and b callbacks.
 */
package com.taltevan.motion.runcore.mapview;

import android.location.Location;
import android.os.Bundle;

import com.taltevan.motion.runcore.model.HYMotionKM;
import com.taltevan.motion.runcore.model.HYMotionPathPoint;

import java.util.List;
import java.util.Map;

/**
 * 运动地图视图的约定：c 为地图视图，a 为截图回调，b 为点击回调
 */
public interface MapContract
{
    interface a
    {
    }

    interface b
    {
    }

    enum MapType
    {
    }

    interface c
    {
        /**
         * These mirror the Android lifecycle callbacks of the same names. The host calls each one
         * from its own callback.
         */
        void onCreate(Bundle savedInstanceState);

        void onStart();

        void onStop();

        void onDestroy();

        void onResume();

        void onPause();

        void onSaveInstanceState(Bundle bundle);

        void onLowMemory();

        void moveMapToLocation(double latitude, double longitude);

        Location getMapCurrLocation();

        void showRunRideStartLocation(double latitude, double longitude);

        void showRunRideStopLocation(double latitude, double longitude);

        void addMotionPoint(HYMotionPathPoint pathPoint);

        void drawMotionPath(List<HYMotionPathPoint> points, boolean isBigPath, boolean needFilt);

        void drawPassPath(Map<HYMotionPathPoint, Boolean> pathPointMap);

        /**
         * maxSpeed and minSpeed give the speed range the gradient spans.
         */
        void drawMotionGradientPath(List<HYMotionPathPoint> points, boolean isBigPath, double maxSpeed, double minSpeed);

        void drawMotionKMs(List<HYMotionKM> mHYMotionKMs);

        void hideMotionKms();

        /**
         * Returns a boolean, so a caller can tell whether the snapshot request was accepted.
         */
        boolean snapshotMapView(a callback);

        boolean setOnMapClick(b listener);

        boolean adjustMapViewRegion();

        void hideMap();

        void displayMap();

        void setStarImagePoint(String imageDrawableId);

        void setEndImagePoint(String imageDrawableId);

        void setMyLocationEnable(Boolean enable);

        void setAutoFollowLocation(Boolean enable);

        void setNeedTransform(boolean isTransform);

        void setMapCenterYOffset(int offset);

        void setMaptype(MapType type);
    }
}

/*
 * Hosts a map view inside a RelativeLayout and forwards the MapContract.c calls to it. initMapView
 * builds a MotionAMapView, sizes it to fill this layout and adds it as a child. Other methods pass
 * straight through, and most guard against a null mapView by returning null or false. Path drawing
 * is the one place with its own logic: when isBigPath is set, filtRunPaths first thins the list so
 * the inner view receives at most MAX_RUNPATHS_SIZE points. The lifecycle and save-state methods
 * do nothing on their own, so the host screen must call them for the inner view to receive them.
 */
package com.taltevan.motion.runcore.mapview;

import android.annotation.TargetApi;
import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.taltevan.motion.runcore.model.HYMotionKM;
import com.taltevan.motion.runcore.model.HYMotionPathPoint;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CMapView extends RelativeLayout implements MapContract.c{
    /**
     * Set once by initMapView from every constructor. setStarImagePoint and setEndImagePoint call
     * it without the null check the other methods use.
     */
    MapContract.c mapView;
    //地图上运动的轨迹的最大点个数。 太多了应该做一定的过滤处理
    private static final int MAX_RUNPATHS_SIZE = 300;

    public CMapView(Context context) {
        super(context);
        initMapView(context);
    }

    public CMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initMapView(context);
    }

    public CMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initMapView(context);
    }

    @TargetApi(21)
    public CMapView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initMapView(context);
    }

    /**
     * All four constructors end here, so the inner view exists before any contract method can
     * reach it.
     */
    private void initMapView(Context context) {
        mapView = new MotionAMapView(context);

        if (null != mapView) {
            ((View) mapView).setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            this.addView((View)mapView);
        }
    }

    @Override
    public void setStarImagePoint(String imageDrawableId) {
        mapView.setStarImagePoint(imageDrawableId);
    }

    @Override
    public void setEndImagePoint(String imageDrawableId) {
        mapView.setEndImagePoint(imageDrawableId);
    }

    /**
     * 过滤运动轨迹数据。点过多，地图上显示压力大，而且实际意义也不大
     */
    public List<HYMotionPathPoint> filtRunPaths(List<HYMotionPathPoint> originals) {
        List<HYMotionPathPoint> results = new ArrayList<HYMotionPathPoint>();
        // A null or short list is returned as the same instance, not a copy, so callers may get
        // back the very list they passed in.
        if (null == originals || originals.size() <= MAX_RUNPATHS_SIZE) return originals;

        // The step is size / 300 + 1, which always exceeds size / 300, so the kept count stays at
        // or under 300. For example, 1000 points give step 4 and keep 250, and 600 points give
        // step 3 and keep 200.
        int index = originals.size() / MAX_RUNPATHS_SIZE + 1;
        // Index 0 is always kept. The last point is kept only when its index is a multiple of the
        // step, so with step 4 index 999 of 1000 is dropped.
        for (int i = 0; i < originals.size(); i = i + index) {
            HYMotionPathPoint pathPoint = originals.get(i);
            if (pathPoint.point_first == 1) {
                results.add(pathPoint);
            } else {
                results.add(pathPoint);
            }
        }
        return results;
    }
    @Override
    public void setMyLocationEnable(Boolean enable) {
        if (mapView != null ) {
            mapView.setMyLocationEnable(enable);
        }
    }
    @Override
    public void setAutoFollowLocation(Boolean enable) {
        if (mapView != null ) {
            mapView.setAutoFollowLocation(enable);
        }
    }

    @Override
    public void setNeedTransform(boolean isTransform) {
        if (mapView != null) {
            mapView.setNeedTransform(isTransform);
        }
    }

    @Override
    public void setMapCenterYOffset(int offset) {
        if (mapView != null) {
            mapView.setMapCenterYOffset(offset);
        }
    }

    @Override
    public void moveMapToLocation(double latitude, double longitude) {
        if (mapView != null ) {
            mapView.moveMapToLocation(latitude, longitude);
        }
    }

    @Override
    public Location getMapCurrLocation() {
        if (mapView != null) {
            return mapView.getMapCurrLocation();
        }
        return null;
    }

    @Override
    public void showRunRideStartLocation(double latitude, double longitude) {
        if (mapView != null ) {
            mapView.showRunRideStartLocation(latitude, longitude);
        }
    }

    @Override
    public void showRunRideStopLocation(double latitude, double longitude) {
        if (mapView != null ) {
            mapView.showRunRideStopLocation(latitude, longitude);
        }
    }

    @Override
    public void addMotionPoint(HYMotionPathPoint pathPoint) {
        if (mapView != null ) {
            mapView.addMotionPoint(pathPoint);
        }
    }

    /**
     * This two-argument form defaults needFilt to true.
     */
    public void drawMotionPath(List<HYMotionPathPoint> points, boolean isBigPath) {
        drawMotionPath(points, isBigPath, true);
    }

    @Override
    public void drawMotionPath(List<HYMotionPathPoint> points, boolean isBigPath, boolean needFilt) {
        if (mapView != null ) {
            if (isBigPath) {
                points = filtRunPaths(points);
            }
            // Any thinning has already happened above, so the inner view always receives false for
            // isBigPath. needFilt is passed on unchanged.
            mapView.drawMotionPath(points, false, needFilt);
        }
    }

    @Override
    public void drawPassPath(Map<HYMotionPathPoint, Boolean> pathPointMap) {
        if (mapView != null ) {
            mapView.drawPassPath(pathPointMap);
        }
    }

    @Override
    public void drawMotionGradientPath(List<HYMotionPathPoint> points, boolean isBigPath, double maxSpeed, double minSpeed) {
        if (mapView != null ) {
            if (isBigPath) {
                points = filtRunPaths(points);
            }
            // Same path as drawMotionPath: the list is thinned here and then handed on with
            // isBigPath false, while maxSpeed and minSpeed pass through as given.
            mapView.drawMotionGradientPath(points, false, maxSpeed, minSpeed);
        }
    }

    @Override
    public void drawMotionKMs(List<HYMotionKM> mHYMotionKMs) {
        if (mapView != null) {
            mapView.drawMotionKMs(mHYMotionKMs);
        }
    }

    @Override
    public void hideMotionKms() {
        if (mapView != null) {
            mapView.hideMotionKms();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (mapView != null ) {
            mapView.onCreate(savedInstanceState);
        }
    }

    @Override
    public void onStart() {
        if (mapView != null ) {
            mapView.onStart();
        }
    }

    @Override
    public void onStop() {
        if (mapView != null ) {
            mapView.onStop();
        }
    }

    @Override
    public void onDestroy() {
        if (mapView != null ) {
            mapView.onDestroy();
        }
    }

    @Override
    public void onResume() {
        if (mapView != null ) {
            mapView.onResume();
        }
    }

    @Override
    public void onPause() {
        if (mapView != null ) {
            mapView.onPause();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        if (mapView != null ) {
            mapView.onSaveInstanceState(bundle);
        }
    }

    @Override
    public void onLowMemory() {
        if (mapView != null ) {
            mapView.onLowMemory();
        }
    }

    @Override
    public boolean snapshotMapView(MapContract.a callback) {
        if (mapView != null ) {
            return mapView.snapshotMapView(callback);
        }
        return false;
    }

    @Override
    public boolean setOnMapClick(MapContract.b listener) {
        if (mapView != null ) {
            return mapView.setOnMapClick(listener);
        }
        return false;
    }

    @Override
    public boolean adjustMapViewRegion() {
        if (mapView != null ) {
            return mapView.adjustMapViewRegion();
        }
        return false;
    }

    @Override
    public void hideMap() {
        if (mapView != null) {
            mapView.hideMap();
        }
    }

    @Override
    public void displayMap() {
        if (mapView != null) {
            mapView.displayMap();
        }
    }

    @Override
    public void setMaptype(MapContract.MapType type) {
        if (mapView != null) {
            mapView.setMaptype(type);
        }
    }

}

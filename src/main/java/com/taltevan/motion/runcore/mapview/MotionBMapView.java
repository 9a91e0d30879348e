/*
 * Implements the MapContract.c interface as a RelativeLayout whose method bodies are all empty. No
 * state is kept and nothing is drawn, so location, path, marker and lifecycle calls have no
 * effect. The query methods answer with fixed values: null for the current location and false for
 * the three boolean methods. Used in place of another map view, it keeps callers working against
 * the same interface but shows no map.
 */
package com.taltevan.motion.runcore.mapview;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.taltevan.motion.runcore.model.HYMotionKM;
import com.taltevan.motion.runcore.model.HYMotionPathPoint;

import java.util.List;
import java.util.Map;

public class MotionBMapView extends RelativeLayout implements MapContract.c{

    public MotionBMapView(Context context) {
        super(context);
        initView();
    }

    public MotionBMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MotionBMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    /**
     * All three constructors call this, and it adds no child views, so the layout stays empty.
     */
    private void initView() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {

    }

    @Override
    public void onLowMemory() {

    }

    @Override
    public void moveMapToLocation(double latitude, double longitude) {

    }

    @Override
    public Location getMapCurrLocation() {
        // Always null, so callers must expect a null location; CMapView returns null the same way
        // when it has no inner view.
        return null;
    }

    @Override
    public void showRunRideStartLocation(double latitude, double longitude) {

    }

    @Override
    public void showRunRideStopLocation(double latitude, double longitude) {

    }

    @Override
    public void addMotionPoint(HYMotionPathPoint pathPoint) {

    }

    /**
     * The points are ignored whatever isBigPath and needFilt say, so no thinning or drawing
     * happens here.
     */
    @Override
    public void drawMotionPath(List<HYMotionPathPoint> points, boolean isBigPath, boolean needFilt) {

    }

    @Override
    public void drawPassPath(Map<HYMotionPathPoint, Boolean> pathPointMap) {

    }

    @Override
    public void drawMotionGradientPath(List<HYMotionPathPoint> points, boolean isBigPath, double maxSpeed, double minSpeed) {

    }

    @Override
    public void drawMotionKMs(List<HYMotionKM> mHYMotionKMs) {

    }

    @Override
    public void hideMotionKms() {

    }

    @Override
    public boolean snapshotMapView(MapContract.a callback) {
        // Returns false without storing or invoking the callback, so a caller waiting for a
        // snapshot is never called back.
        return false;
    }

    @Override
    public boolean setOnMapClick(MapContract.b listener) {
        // The listener is dropped and false is returned, so map clicks never reach it.
        return false;
    }

    @Override
    public boolean adjustMapViewRegion() {
        // Returns false, the same value CMapView gives when its inner view is null.
        return false;
    }

    @Override
    public void hideMap() {

    }

    @Override
    public void displayMap() {

    }

    @Override
    public void setStarImagePoint(String imageDrawableId) {

    }

    @Override
    public void setEndImagePoint(String imageDrawableId) {

    }

    @Override
    public void setMyLocationEnable(Boolean enable) {

    }

    @Override
    public void setAutoFollowLocation(Boolean enable) {

    }

    @Override
    public void setNeedTransform(boolean isTransform) {

    }

    @Override
    public void setMapCenterYOffset(int offset) {

    }

    @Override
    public void setMaptype(MapContract.MapType type) {

    }
}

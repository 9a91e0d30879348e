// Stand-in for the running core's obfuscated motion detector: a one-second run timer and the GPS
// fixes, turned into duration, distance and path-point callbacks, written from HYMotionManager.
package unnamed;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.taltevan.motion.runcore.model.HYMotion;
import com.taltevan.motion.runcore.model.HYMotionStateEnum;

public class MotionDetector implements LocationListener {
    private static final long TICK_MS = 1000;
    private final LocationManager mLocationManager;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private MotionListener mListener;
    private HYMotionStateEnum mState = HYMotionStateEnum.STOP;
    private Location mLastLocation;
    private Location mLastRunLocation;
    private long mLastTick;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            long now = SystemClock.elapsedRealtime();
            long delta = now - mLastTick;
            mLastTick = now;
            mHandler.postDelayed(this, TICK_MS);
            if (mListener != null) {
                mListener.onMotionDurationAdd(delta);
            }
        }
    };

    public MotionDetector(Context context) {
        mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setListener(MotionListener listener) {
        mListener = listener;
    }

    public void setMotion(HYMotion motion) {
        setState(HYMotionStateEnum.stateFromInt(motion.motion_state));
    }

    public void setState(HYMotionStateEnum state) {
        mHandler.removeCallbacks(mTick);
        mLastRunLocation = null;
        if (state == HYMotionStateEnum.RUNNING) {
            mLastTick = SystemClock.elapsedRealtime();
            mHandler.postDelayed(mTick, TICK_MS);
        }
        if (state == HYMotionStateEnum.STOP) {
            mLocationManager.removeUpdates(this);
        } else if (mState == HYMotionStateEnum.STOP) {
            try {
                mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, TICK_MS, 0, this, Looper.getMainLooper());
            } catch (SecurityException | IllegalArgumentException e) {
                Logger.error("no GPS: " + e.getMessage());
            }
        }
        mState = state;
    }

    public Location getLastLocation() {
        return mLastLocation;
    }

    @Override
    public void onLocationChanged(Location location) {
        mLastLocation = location;
        if (mListener == null) {
            return;
        }
        mListener.onGPSLocationChanged(location);
        mListener.onGPSSingalChanged(!location.hasAccuracy() ? 0 : location.getAccuracy() <= 15 ? 3 : location.getAccuracy() <= 40 ? 2 : 1);
        if (mState != HYMotionStateEnum.RUNNING) {
            return;
        }
        if (mLastRunLocation != null) {
            mListener.onMotionDistanceAdd(mLastRunLocation.distanceTo(location));
        }
        mLastRunLocation = location;
        mListener.onMotionStepRecord(location);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}

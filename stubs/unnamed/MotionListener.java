// Stand-in for the running core's obfuscated detector callbacks (timer and GPS), written from HYMotionManager.
package unnamed;

import android.location.Location;

public interface MotionListener {
    void onMotionDurationAdd(long msDelta);

    void onMotionDistanceAdd(double nmDelta);

    void onMotionStepRecord(Location location);

    void onGPSLocationChanged(Location location);

    void onGPSSingalChanged(int singal);
}

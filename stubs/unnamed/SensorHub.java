// Stand-in for the running core's obfuscated sensor hub: the device's step counter sensor,
// reported to the registered listeners, written from HYMotionManager.
package unnamed;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;

import java.util.concurrent.CopyOnWriteArrayList;

public class SensorHub implements SensorEventListener {
    private static final SensorHub INSTANCE = new SensorHub();
    private final CopyOnWriteArrayList<SensorListener> mListeners = new CopyOnWriteArrayList<>();
    private final StepCounter mStepCounter = new StepCounter();
    private SensorManager mSensorManager;
    private long mLastEventTime;

    public static SensorHub getInstance() {
        return INSTANCE;
    }

    public static class StepCounter {
        private int mStepCount;

        public int getStepCount() {
            return mStepCount;
        }
    }

    public void init(Context context, String name) {
        stop();
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void start() {
        Sensor sensor = mSensorManager == null ? null : mSensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        if (sensor != null) {
            mSensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void stop() {
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this);
        }
        mListeners.clear();
        mLastEventTime = 0;
    }

    public void addListener(SensorListener listener) {
        mListeners.addIfAbsent(listener);
    }

    public void removeListener(SensorListener listener) {
        mListeners.remove(listener);
    }

    public StepCounter getStepCounter() {
        return mStepCounter;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        int steps = (int) event.values[0];
        long now = SystemClock.elapsedRealtime();
        int rate = mLastEventTime == 0 || now == mLastEventTime ? 0
                : (int) ((steps - mStepCounter.mStepCount) * 60000L / (now - mLastEventTime));
        mStepCounter.mStepCount = steps;
        mLastEventTime = now;
        for (SensorListener listener : mListeners) {
            listener.onStepChange(steps);
            listener.onStepRate(rate);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}

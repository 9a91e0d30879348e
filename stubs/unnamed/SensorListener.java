// Stand-in for the running core's obfuscated step sensor callbacks, written from HYMotionManager.
package unnamed;

public interface SensorListener {
    void onStepChange(int stepNum);

    void onStepRate(int rate);
}

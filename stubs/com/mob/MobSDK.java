// Stand-in for MobSDK (com.mob.MobSDK): the user's answer to the privacy policy, kept for this process.
package com.mob;

public class MobSDK {
    private static boolean policyGranted;

    public static void submitPolicyGrantResult(boolean granted, Object callback) {
        policyGranted = granted;
    }
}

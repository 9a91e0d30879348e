/*
 * Runs a runtime permission request. The constructor expands group names and keeps only the
 * permissions the manifest declares. request() splits them into those already granted and those
 * still needed, and either calls back at once or stores itself in the static sCurrent and starts
 * PermissionActivity. That activity runs the optional rationale step and the system request.
 * onResult then sorts the outcome into granted, denied and denied-forever lists, and
 * requestCallback chooses onGranted or onDenied. A second request() made before the first finishes
 * replaces sCurrent.
 */
package com.belnevia.widget.utils.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Runtime permission request: permission(...).rationale(...).callback(...).request().
 * Permission groups ("android.permission-group.X") stand for their permissions; only those the
 * app's manifest declares are asked for. The system dialog runs in PermissionActivity.
 */
public final class PermissionUtils {
    /**
     * The request that PermissionActivity works on: set in request(), read in PermissionActivity,
     * and cleared in onResult.
     */
    private static PermissionUtils sCurrent;

    /**
     * An insertion-ordered set, so duplicates, such as a group plus one of its members, are asked
     * for only once.
     */
    private final Set<String> mPermissions = new LinkedHashSet<>();
    private OnRationaleListener mOnRationaleListener;
    private FullCallback mFullCallback;
    /**
     * Filled by request() with the permissions not yet granted; these go to the system dialog and
     * are checked again in onResult.
     */
    private final List<String> mPermissionsRequest = new ArrayList<>();
    private final List<String> mPermissionsGranted = new ArrayList<>();
    private final List<String> mPermissionsDenied = new ArrayList<>();
    /**
     * The subset of mPermissionsDenied whose rationale flag is false after the request.
     */
    private final List<String> mPermissionsDeniedForever = new ArrayList<>();

    private PermissionUtils(String... permissions) {
        // Needs PermissionInit.init to have run, since the application context comes from there.
        Context context = PermissionInit.getApplication();
        List<String> declared = getManifestPermissions(context);
        for (String permission : permissions) {
            for (String p : expand(permission)) {
                // Undeclared permissions are dropped; if none remain, request() finds nothing to
                // ask for and reports onGranted with an empty list.
                if (declared.contains(p)) {
                    mPermissions.add(p);
                }
            }
        }
    }

    public static PermissionUtils permission(String... permissions) {
        return new PermissionUtils(permissions);
    }

    public PermissionUtils rationale(OnRationaleListener listener) {
        mOnRationaleListener = listener;
        return this;
    }

    public PermissionUtils callback(FullCallback callback) {
        mFullCallback = callback;
        return this;
    }

    public void request() {
        Context context = PermissionInit.getApplication();
        // Cleared so the same instance can run request() again without old results mixing in.
        mPermissionsGranted.clear();
        mPermissionsRequest.clear();
        mPermissionsDenied.clear();
        mPermissionsDeniedForever.clear();
        for (String permission : mPermissions) {
            // Below API 23, permissions are granted at install, so each one counts as granted
            // without a check.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                    || ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
                mPermissionsGranted.add(permission);
            } else {
                mPermissionsRequest.add(permission);
            }
        }
        if (mPermissionsRequest.isEmpty()) {
            requestCallback();
            return;
        }
        // Stored statically for PermissionActivity, which reaches it without any Intent extra.
        sCurrent = this;
        Intent intent = new Intent(context, PermissionActivity.class);
        // Started from the application context, which needs a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openAppSettings() {
        Context context = PermissionInit.getApplication();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private boolean rationale(final Activity activity) {
        if (mOnRationaleListener == null) {
            return false;
        }
        // At most one rationale is shown: the first permission that needs one triggers it and the
        // method returns true, so PermissionActivity does not send the system request itself.
        for (String permission : mPermissionsRequest) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                mOnRationaleListener.rationale(new OnRationaleListener.ShouldRequest() {
                    @Override
                    public void again(boolean again) {
                        if (again) {
                            // Asks again for the whole pending list, not just the permission that
                            // triggered the rationale; request code 1 is not checked when the
                            // result comes back.
                            ActivityCompat.requestPermissions(activity,
                                    mPermissionsRequest.toArray(new String[0]), 1);
                        } else {
                            // When declined, the results are collected now, with the permissions
                            // still not granted.
                            onResult(activity);
                        }
                    }
                });
                return true;
            }
        }
        return false;
    }

    private void onResult(Activity activity) {
        for (String permission : mPermissionsRequest) {
            if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                mPermissionsGranted.add(permission);
            } else {
                mPermissionsDenied.add(permission);
                // After a denial, a false rationale flag is read as "never ask again", so such a
                // permission goes into both lists.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    mPermissionsDeniedForever.add(permission);
                }
            }
        }
        // PermissionActivity is finished and sCurrent cleared before the callback runs, so a
        // callback may start a new request.
        activity.finish();
        sCurrent = null;
        requestCallback();
    }

    private void requestCallback() {
        if (mFullCallback == null) {
            return;
        }
        // A single denied permission makes the whole result onDenied; onGranted is called only
        // when none was denied.
        if (mPermissionsDenied.isEmpty()) {
            mFullCallback.onGranted(mPermissionsGranted);
        } else {
            mFullCallback.onDenied(mPermissionsDeniedForever, mPermissionsDenied);
        }
    }

    private static List<String> expand(String permission) {
        switch (permission) {
            case "android.permission-group.STORAGE":
                return Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            case "android.permission-group.CAMERA":
                return Arrays.asList(Manifest.permission.CAMERA);
            case "android.permission-group.LOCATION":
                return Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
            case "android.permission-group.MICROPHONE":
                return Arrays.asList(Manifest.permission.RECORD_AUDIO);
            case "android.permission-group.SENSORS":
                return Arrays.asList(Manifest.permission.BODY_SENSORS);
            case "android.permission-group.PHONE":
                return Arrays.asList(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE);
            default:
                // Names not listed here, including single permissions, pass through unchanged.
                return Arrays.asList(permission);
        }
    }

    private static List<String> getManifestPermissions(Context context) {
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                return Arrays.asList(info.requestedPermissions);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // A failed lookup yields an empty list, so the constructor drops every permission.
        return new ArrayList<>();
    }

    public interface OnRationaleListener {

        void rationale(ShouldRequest shouldRequest);

        interface ShouldRequest {
            void again(boolean again);
        }
    }

    public interface FullCallback {
        void onGranted(List<String> permissionsGranted);

        void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied);
    }

    /**
     * Transparent screen that hosts the system permission dialog.
     */
    public static class PermissionActivity extends Activity {

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // With nothing pending, the screen closes at once instead of asking.
            if (sCurrent == null) {
                finish();
                return;
            }
            // rationale returns false when there is no listener or no permission needs explaining;
            // the system dialog is then requested directly.
            if (!sCurrent.rationale(this)) {
                ActivityCompat.requestPermissions(this, sCurrent.mPermissionsRequest.toArray(new String[0]), 1);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            // The result arrays are ignored; onResult checks each permission again itself.
            if (sCurrent != null) {
                sCurrent.onResult(this);
            } else {
                finish();
            }
        }
    }
}

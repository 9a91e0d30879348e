/*
 * Used as a chain: with, addRequestCode, permissions, then request, which answers at once when
 * nothing is missing and otherwise asks the system. The fragment must pass its own
 * onRequestPermissionsResult arguments to the static method of that name, which sorts the answer
 * into one of the three outcomes. Both paths end in invoke, which finds the annotated method by
 * reflection and runs it.
 */
package com.netease.nim.chatroom.demo.permission;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.netease.nim.chatroom.demo.permission.annotation.OnMPermissionDenied;
import com.netease.nim.chatroom.demo.permission.annotation.OnMPermissionGranted;
import com.netease.nim.chatroom.demo.permission.annotation.OnMPermissionNeverAskAgain;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission requests of a fragment. The answer goes to the fragment's method annotated
 * with the request code: @OnMPermissionGranted when all are granted, @OnMPermissionNeverAskAgain
 * when one is denied for good, else @OnMPermissionDenied.
 */
public class MPermission {
    private final Fragment fragment;
    /**
     * Zero unless addRequestCode is called; it picks which annotated method receives the answer.
     */
    private int requestCode;
    private String[] permissions;

    private MPermission(Fragment fragment) {
        this.fragment = fragment;
    }

    public static MPermission with(Fragment fragment) {
        return new MPermission(fragment);
    }

    public MPermission addRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public MPermission permissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public void request() {
        // permissions must be set first; with none denied the granted method runs at once, without
        // any system dialog.
        if (getDeniedPermissions(fragment, permissions).isEmpty()) {
            invoke(fragment, OnMPermissionGranted.class, requestCode);
        } else {
            fragment.requestPermissions(permissions, requestCode);
        }
    }

    public static void onRequestPermissionsResult(Fragment fragment, int requestCode, String[] permissions, int[] grantResults) {
        List<String> denied = new ArrayList<>();
        // grantResults and permissions are read by the same index, e.g. results GRANTED, DENIED
        // put only the second permission in denied.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        // An empty result, as when the request is interrupted, is not a grant; it reaches the
        // never-ask check with nothing to check and so ends as Denied.
        if (denied.isEmpty() && grantResults.length > 0) {
            invoke(fragment, OnMPermissionGranted.class, requestCode);
        } else if (!getNeverAskAgainPermissions(fragment, denied.toArray(new String[0])).isEmpty()) {
            invoke(fragment, OnMPermissionNeverAskAgain.class, requestCode);
        } else {
            invoke(fragment, OnMPermissionDenied.class, requestCode);
        }
    }

    public static List<String> getDeniedPermissions(Fragment fragment, String[] permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(fragment.requireContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    public static List<String> getNeverAskAgainPermissions(Fragment fragment, String[] permissions) {
        List<String> never = new ArrayList<>();
        for (String permission : getDeniedPermissions(fragment, permissions)) {
            // The rationale flag is false both after a denial marked never ask again and for a
            // permission never asked about, so before any request this lists every denied one.
            if (!fragment.shouldShowRequestPermissionRationale(permission)) {
                never.add(permission);
            }
        }
        return never;
    }

    public static List<String> getDeniedPermissionsWithoutNeverAskAgain(Fragment fragment, String[] permissions) {
        List<String> denied = getDeniedPermissions(fragment, permissions);
        // Both lists come from the same current checks, so what remains are the permissions that
        // can still be asked for.
        denied.removeAll(getNeverAskAgainPermissions(fragment, permissions));
        return denied;
    }

    private static void invoke(Object target, Class<? extends Annotation> type, int requestCode) {
        // Only methods declared on the fragment's own class are seen, not inherited ones; the
        // first with a matching code runs, and when none matches nothing happens.
        for (Method method : target.getClass().getDeclaredMethods()) {
            Annotation annotation = method.getAnnotation(type);
            if (annotation != null && requestCode == code(annotation)) {
                try {
                    method.setAccessible(true);
                    // Called with no arguments, so an annotated method with parameters fails here
                    // and is rethrown unchecked.
                    method.invoke(target);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
                return;
            }
        }
    }

    private static int code(Annotation annotation) {
        if (annotation instanceof OnMPermissionGranted) {
            return ((OnMPermissionGranted) annotation).value();
        }
        if (annotation instanceof OnMPermissionDenied) {
            return ((OnMPermissionDenied) annotation).value();
        }
        return ((OnMPermissionNeverAskAgain) annotation).value();
    }
}

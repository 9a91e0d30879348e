/*
 * Checks PermissionItem entries against the app's granted runtime permissions and marks each
 * granted item's auth flag, which PermissionsActivity reads afterwards.
 */
package com.module.basis.system.permission;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

public class PermissionsChecker {
    private final Context mContext;

    public PermissionsChecker(Context context) {
        // Holds the application context, so the checker keeps no reference to the activity passed
        // in.
        mContext = context.getApplicationContext();
    }

    public boolean lacksPermissions(PermissionItem[] permissionItems) {
        boolean lackPermisson=false;
        if(permissionItems!=null) {
            // The loop never stops early, so every item's flag is updated. It only ever sets auth
            // to true, never resets it, and a null array returns false.
            for (PermissionItem item : permissionItems) {
                if (lacksPermission(item.permission)) {
                    lackPermisson=true;
                }else{
                    item.auth=true;
                }
            }
        }
        return lackPermisson;
    }

    @TargetApi(Build.VERSION_CODES.M)
    private boolean lacksPermission(String permission) {
        return ContextCompat.checkSelfPermission(mContext, permission) == PackageManager.PERMISSION_DENIED;
    }
}

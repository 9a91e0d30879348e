/*
 * Wraps PermissionUtils with Android dialogs. request builds the PermissionUtils chain, installs a
 * rationale hook only when asked, and maps the FullCallback results to the granted and denied
 * listeners. The dialogs appear over the activity that PermissionInit reports as top. When there
 * is none, the rationale step asks again at once and the settings offer is skipped.
 */
package com.belnevia.widget.utils.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.List;

/**
 * Asks for permissions with listeners: an explanation before asking again, and an offer to open
 * the app's settings when a permission was denied for good.
 */
public final class PermissionHelper {

    private PermissionHelper() {
    }

    public interface OnPermissionGrantedListener {
        void onPermissionGranted();
    }

    public interface OnPermissionDeniedListener {
        void onPermissionDenied();
    }

    public interface OnPermissionAgainCancelListener {
        void onPermissionAgainCancel();
    }

    /**
     * @param isShowRationale explain why (name) before asking again for a denied permission
     */
    public static void request(final OnPermissionGrantedListener grantedListener,
                               final OnPermissionDeniedListener deniedListener,
                               boolean isShowRationale, final String name, String[] permissions) {
        // This overload passes null as the cancel listener; both dialogs check for null before
        // calling it.
        request(grantedListener, deniedListener, null, isShowRationale, name, permissions);
    }

    public static void requestLocation(OnPermissionGrantedListener grantedListener,
                                       OnPermissionDeniedListener deniedListener,
                                       OnPermissionAgainCancelListener againCancelListener,
                                       boolean isShowRationale) {
        // PermissionUtils expands the location group to the fine and coarse location permissions
        // that the manifest declares; the string is the display name put into the dialog texts.
        request(grantedListener, deniedListener, againCancelListener, isShowRationale, "定位",
                new String[]{"android.permission-group.LOCATION"});
    }

    private static void request(final OnPermissionGrantedListener grantedListener,
                                final OnPermissionDeniedListener deniedListener,
                                final OnPermissionAgainCancelListener againCancelListener,
                                boolean isShowRationale, final String name, String[] permissions) {
        PermissionUtils permissionUtils = PermissionUtils.permission(permissions);
        // Without a rationale listener, PermissionUtils skips the explanation and goes straight to
        // the system request.
        if (isShowRationale) {
            permissionUtils.rationale(new PermissionUtils.OnRationaleListener() {
                @Override
                public void rationale(ShouldRequest shouldRequest) {
                    showRationaleDialog(shouldRequest, name, againCancelListener);
                }
            });
        }
        permissionUtils.callback(new PermissionUtils.FullCallback() {
            @Override
            public void onGranted(List<String> permissionsGranted) {
                if (grantedListener != null) {
                    grantedListener.onPermissionGranted();
                }
            }

            @Override
            public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                // The settings dialog is shown without waiting: deniedListener below still fires
                // at once, whatever the user picks in it.
                if (!permissionsDeniedForever.isEmpty()) {
                    // onResult finishes PermissionActivity before this callback runs, and
                    // getTopActivity skips finishing activities, so the dialog lands on the screen
                    // underneath.
                    showOpenAppSettingDialog(name, againCancelListener);
                }
                if (deniedListener != null) {
                    deniedListener.onPermissionDenied();
                }
            }
        }).request();
    }

    /**
     * Tells why the permission (name) is needed; "确定" asks again, "取消" gives up.
     */
    public static void showRationaleDialog(final PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest,
                                           String name, final OnPermissionAgainCancelListener cancelListener) {
        Activity activity = PermissionInit.getTopActivity();
        if (activity == null) {
            // With no activity to host a dialog, the request simply goes ahead again.
            shouldRequest.again(true);
            return;
        }
        // Not cancelable: back or an outside tap would close it without either button, leaving
        // ShouldRequest unanswered and PermissionActivity open.
        new AlertDialog.Builder(activity)
                .setTitle("注意")
                .setMessage("您已拒绝" + name + "权限，该功能需要此权限才能正常使用，是否重新申请？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Leads to the system dialog again; its result reaches onResult and then
                        // the callbacks in request.
                        shouldRequest.again(true);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Ends the request without asking again; PermissionUtils then classifies
                        // the permissions as they stand and reports through the callbacks.
                        shouldRequest.again(false);
                        if (cancelListener != null) {
                            cancelListener.onPermissionAgainCancel();
                        }
                    }
                })
                .setCancelable(false)
                .show();
    }

    /**
     * Confirming opens the app's system settings page. The result of the request has already been
     * delivered by then, so changes made there are not reported back.
     */
    private static void showOpenAppSettingDialog(String name, final OnPermissionAgainCancelListener cancelListener) {
        Activity activity = PermissionInit.getTopActivity();
        if (activity == null) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("注意")
                .setMessage("您已禁止" + name + "权限，需在系统设置中重新开启才可正常使用，现在去开启吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PermissionUtils.openAppSettings();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The same cancel listener serves both dialogs, so callers cannot tell
                        // which one was declined.
                        if (cancelListener != null) {
                            cancelListener.onPermissionAgainCancel();
                        }
                    }
                })
                .setCancelable(false)
                .show();
    }
}

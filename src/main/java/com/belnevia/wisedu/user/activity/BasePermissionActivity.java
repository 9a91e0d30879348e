/*
 * Base activity that checks runtime permissions described by PermissionItem arrays and requests
 * any that are missing. A subclass supplies the items either by overriding needCheckPermission,
 * which is read in onCreate on Android 6.0 and later, or by calling needAuthPermission. Either
 * path sets isRequireCheck, and the next autoCheckAuthPermissionResult, from onResume or
 * needAuthPermission, runs the check once and clears the flag. A full grant ends the flow; a
 * denial shows a dialog whose quit button ends it with a toast and whose settings button re-arms
 * the check for the next onResume.
 */
package com.belnevia.wisedu.user.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.module.basis.system.permission.PermissionItem;
import com.module.basis.system.permission.PermissionsChecker;
import com.belnevia.wisedu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 统一权限检测申请Activity
 */
public class BasePermissionActivity extends AppCompatActivity {
    private static final int PERMISSION_REQUEST_CODE = 0; // 权限请求码
    private static final String PACKAGE_URL_SCHEME = "package:"; // 方案
    //申请权限检测类
    private PermissionsChecker mPermissionsChecker;
    //权限检测数据
    private PermissionItem[] mCheckPermissions;

    /**
     * One-shot flag: true means the next autoCheckAuthPermissionResult call should run the check.
     * It is set by checkPermissionItem and startAppSettings and cleared after each check or
     * permission result.
     */
    private boolean isRequireCheck;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Below Android 6.0 nothing is loaded here, so onResume finds the flag false and does
        // nothing; needAuthPermission has no version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mCheckPermissions = needCheckPermission();
            checkPermissionItem();
        }
    }

    private void checkPermissionItem() {
        // A null or empty array leaves the flag unchanged, so nothing is checked or requested.
        if (mCheckPermissions == null || mCheckPermissions.length == 0) {
            return;
        }
        // autoCheckAuthPermissionResult reads mPermissionsChecker directly rather than through the
        // getter, so the checker must be created here before the flag is set.
        getPermissionsChecker();
        isRequireCheck = true;
    }

    /**
     * 获取权限检测管理对象
     */
    public PermissionsChecker getPermissionsChecker() {
        if (mPermissionsChecker == null) {
            mPermissionsChecker = new PermissionsChecker(this);
        }
        return mPermissionsChecker;
    }

    /**
     * 统一入口二选择检测Activity所需要的权限
     */
    public void needAuthPermission(PermissionItem[] permissionItem) {
        this.mCheckPermissions = permissionItem;
        checkPermissionItem();
        autoCheckAuthPermissionResult();
    }

    @Override
    protected void onResume() {
        super.onResume();
        autoCheckAuthPermissionResult();
    }

    /**
     * 权限结果检测
     */
    private void autoCheckAuthPermissionResult() {
        if (isRequireCheck) {
            if (mPermissionsChecker.lacksPermissions(mCheckPermissions)) {
                requestPermissions(mCheckPermissions);
            } else {
                //全部权限已经申请
                authPermissionEnd(false);
            }
            // Cleared before the system dialog returns, so the onResume that follows the dialog
            // does not request the same permissions again.
            isRequireCheck = false;
        }
    }

    /**
     * 申请未申请的权限
     */
    private void requestPermissions(PermissionItem[] permissionItem) {
        List<String> needRequestPermissions = new ArrayList<>(permissionItem.length);
        for (int i = 0; i < permissionItem.length; i++) {
            PermissionItem item = permissionItem[i];
            // Only items whose auth field is false are requested.
            if (!item.auth) {
                needRequestPermissions.add(item.permission);
            }
        }

        ActivityCompat.requestPermissions(this,
                needRequestPermissions.toArray(new String[needRequestPermissions.size()]),
                PERMISSION_REQUEST_CODE);
    }

    /**
     * 系统请求权限回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        // A result with any other request code also goes to the denial dialog.
        if (requestCode == PERMISSION_REQUEST_CODE && hasAllPermissionsGranted(grantResults)) {
            isRequireCheck = false;
            authPermissionEnd(false);
        } else {
            isRequireCheck = false;
            showMissingPermissionDialog();
        }
    }

    /**
     * 含有全部的权限
     */
    private boolean hasAllPermissionsGranted(@NonNull int[] grantResults) {
        // An empty array returns true; Android delivers an empty array when the request is
        // interrupted, so that case is treated as a full grant.
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 显示提示信息
     */
    private void showMissingPermissionDialog() {
        if (mCheckPermissions == null) {
            return;
        }
        // Builds one line per ungranted item that has a description. For example, two such items
        // give "-Camera\n-Storage\n", which is inserted into string_help_text.
        String message = "";
        for (int i = 0; i < mCheckPermissions.length; i++) {
            PermissionItem item = mCheckPermissions[i];
            if (!TextUtils.isEmpty(item.desc) && !item.auth) {
                message += "-" + item.desc + "\n";
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.help);
        builder.setMessage(getResources().getString(R.string.string_help_text, message));

        // 拒绝
        builder.setNegativeButton(R.string.quit, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                authPermissionEnd(true);
            }
        });

        builder.setPositiveButton(R.string.settings, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                startAppSettings();
            }
        });

        // Not cancelable, so the dialog can only close through quit, which ends the flow, or
        // settings, which re-arms the check.
        builder.setCancelable(false);

        builder.show();
    }

    /**
     * 检测结束调用方法,状态回调
     */
    private void authPermissionEnd(boolean reject) {
        if (reject) {
            Toast.makeText(this, "某些功能可能会无法使用", Toast.LENGTH_SHORT).show();
        } else {
            getPermissionsChecker().lacksPermissions(mCheckPermissions);
        }
        if (mCheckPermissions != null) {
            for (int i = 0; i < mCheckPermissions.length; i++) {
                PermissionItem item = mCheckPermissions[i];
                // Each item's callback runs whether the flow ended by a grant or by quitting, so
                // each callback must work in both cases.
                item.doCallBack();
            }
        }
    }

    /**
     * 启动应用的设置
     */
    private void startAppSettings() {
        // Re-armed so that returning from the settings screen, which triggers onResume, checks the
        // permissions again.
        isRequireCheck = true;
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse(PACKAGE_URL_SCHEME + getPackageName()));
        startActivity(intent);
    }

    /**
     * 配置权限申请
     */
    protected PermissionItem[] needCheckPermission() {
        // Returning null means onCreate checks nothing; subclasses override this to supply their
        // items.
        return null;
    }
}

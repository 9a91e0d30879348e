/*
 * First-launch gate that chooses between a splash-and-permission flow and going straight to
 * WelcomeActivity. onCreate records the policy grant with MobSDK, caches the device ANDROID_ID
 * and, on one device brand, connects the connectHMS push channel. Each onResume reads the cached
 * "first_login" flag, which defaults to true. If the flag is false, onResume posts ChuShiHuaEvent
 * and forwards to WelcomeActivity; if it is true, it builds three splash pages and shows the
 * permission prompt. Confirming the prompt clears the flag and requests permissions, cancelling
 * keeps the flag and closes the activity, and tapping the third page clears it and forwards.
 */
package com.belnevia.wisedu.todayschool.view.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import cn.leancloud.AVMixPushManager;

import com.bigkoo.pickerview.actionsheet.AlertDialog;
import com.mob.MobSDK;
import com.module.basis.WiseduConstants;
import com.module.basis.system.cache.db.CacheFactory;
import com.module.basis.util.sp.SPCacheUtil;
import com.belnevia.widget.utils.permission.ActivityUtils;
import com.belnevia.widget.utils.permission.PermissionHelper;
import com.belnevia.widget.utils.permission.PermissionUtils;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.activity.WelcomeActivity;
import com.belnevia.wisedu.plus.ui.welcomenew.OnPermissionPromptDialogListener;
import com.belnevia.wisedu.todayschool.SplashAdapter;
import com.belnevia.wisedu.todayschool.alilive.live.event.ChuShiHuaEvent;
import com.belnevia.wisedu.user.widget.DialogUtils;
import com.ixsalio.http.constants.Constants;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FirstEnterActivity extends Activity  {

    /**
     * True while the permission prompt is open; onResume checks it so that a resume during the
     * prompt neither rebuilds the splash pages nor opens a second prompt.
     */
    private boolean promptShowing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_enter);
        MobSDK.submitPolicyGrantResult(true,null);
        // Reads ANDROID_ID and caches it under Constants.SP.ANDROID_id for later reads.
        String aid = Settings.System.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        SPCacheUtil.putString(Constants.SP.ANDROID_id,aid);
        // Logs only whether a non-empty cookie is cached, never its value.
        Log.d("tokentokentoken", "cookie present: " + !SPCacheUtil.getString("cookie","").isEmpty());
        // Build.BRAND is replaced by an empty string when null, so the case-insensitive comparison
        // cannot throw.
        String brand = Build.BRAND == null ? "" : Build.BRAND;
        if (brand.equalsIgnoreCase("huawei")) {
            //华为混合推送
            AVMixPushManager.connectHMS(this, "YOUR_HMS_APP_ID");
        }
    }

    private void showPermissionDialog() {

        // Set before the dialog is shown so that any resume in between already sees it.
        promptShowing = true;
        DialogUtils.showPermissionPromptDialog(this, new OnPermissionPromptDialogListener() {
            @Override
            public void onConfirm() {
                promptShowing = false;
                // Permissions are requested, then the flag is cleared; on the next resume the
                // false flag sends the user to WelcomeActivity.
                initPermission();
                CacheFactory.refresSpCache("first_login", boolean.class, false);
            }

            @Override
            public void onCancel() {
                promptShowing = false;
                // Cancel keeps first_login true, so the next launch shows the splash pages and the
                // prompt again.
                CacheFactory.refresSpCache("first_login", boolean.class, true);
                finish();
            }
        });
    }

    @SuppressLint("WrongConstant")
    private void initPermission() {
        // Requests single permission names and permission-group names in one call; the rationale
        // listener shows the helper dialog when the library asks for a rationale, and the callback
        // handles the outcome.
        PermissionUtils.permission("android.permission.WRITE_SETTINGS",
                "android.permission-group.STORAGE",
                "android.permission-group.SENSORS",
                "android.permission-group.CAMERA",
                "android.permission.RECORD_AUDIO",
                "android.permission-group.LOCATION",
                "android.permission-group.MICROPHONE",
                "android.permission-group.PHONE")
                .rationale(new PermissionUtils.OnRationaleListener() {
                    @Override
                    public void rationale(final PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
                        PermissionHelper.showRationaleDialog(shouldRequest,
                                "修改系统设置，读写SD卡,相机，录音,录音",
                                null);
                    }
                })
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {

                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever,
                                         List<String> permissionsDenied) {
                        // Only permissions denied permanently lead to the dialog; grants and
                        // ordinary denials end here with no further action.
                        if (!permissionsDeniedForever.isEmpty()) {
                            Activity topActivity = ActivityUtils.getTopActivity();
                            // With no top activity there is nothing to host the dialog, so the
                            // denial is dropped.
                            if (topActivity == null) return;
                            new AlertDialog(topActivity).builder().setTitle("注意")
                                    .setMsg("您已禁止" + WiseduConstants.APP_NAME + "调用读写SD卡权限，需在系统设置中重新开启才可正常使用，现在去开启吗？")
                                    .setPositiveButton("确定", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Both buttons finish this activity; the positive one
                                            // also opens the app's system settings page.
                                            FirstEnterActivity.this.finish();
                                            PermissionUtils.openAppSettings();
                                        }
                                    }).setNegativeButton("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    FirstEnterActivity.this.finish();
                                }
                            }).setCancelable(false).show();
                        }
                    }
                })
                .request();
    }

    public void initView1() {
        // The pager is made visible only here, on the first-login path.
        ViewPager vpSplash = findViewById(R.id.vpSplash);
        vpSplash.setVisibility(View.VISIBLE);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view1 = inflater.inflate(R.layout.layout_sp1, null, false);
        View view2 = inflater.inflate(R.layout.layout_sp2, null, false);
        View view3 = inflater.inflate(R.layout.layout_sp3, null, false);
        ArrayList<View> pages = new ArrayList<>();
        pages.add(view1);
        pages.add(view2);
        pages.add(view3);
        vpSplash.setAdapter(new SplashAdapter(pages));
        // Only the third page reacts to taps, so the user has to swipe to the last page to leave
        // the splash.
        view3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CacheFactory.refresSpCache("first_login", boolean.class, false);
                startActivity(new Intent(FirstEnterActivity.this, WelcomeActivity.class));
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The default of true means a missing entry counts as a first launch.
        Boolean firstLogin = CacheFactory.loadSpCache("first_login", boolean.class, true);
        if (!firstLogin) {
            // ChuShiHuaEvent is posted only on this path, just before forwarding.
            EventBus.getDefault().post(new ChuShiHuaEvent());
            startActivity(new Intent(FirstEnterActivity.this, WelcomeActivity.class));
            finish();
        } else {
            // While the flag stays true, a resume rebuilds the splash pages and shows the
            // permission prompt again unless the prompt is still open.
            if (!promptShowing) {
                initView1();

                showPermissionDialog();
            }
        }

    }
}

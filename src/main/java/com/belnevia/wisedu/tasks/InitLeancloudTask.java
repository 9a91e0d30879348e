/*
 * As a main task, configures the LeanCloud chat kit and push service, then saves the device
 * installation. The chat kit is initialized with the id and key fields and given LCUserProvider
 * for profiles. Mixed push and the push options are set before LCHelper registers its listener.
 * The installation save is kept last and runs asynchronously, and its outcome is only printed to
 * standard output.
 */
package com.belnevia.wisedu.tasks;

import cn.leancloud.AVInstallation;
import cn.leancloud.AVObject;
import cn.leancloud.chatkit.LCChatKit;
import cn.leancloud.im.AVIMOptions;
import cn.leancloud.push.PushService;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.application.MyApplication;
import com.belnevia.wisedu.campus.manager.LeanCloudPushManage;
import com.belnevia.wisedu.launcher.task.MainTask;
import com.belnevia.wisedu.plus.ui.home.HomeActivity;
import com.belnevia.wisedu.todayschool.lccode.LCHelper;
import com.belnevia.wisedu.todayschool.lccode.LCUserProvider;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class InitLeancloudTask extends MainTask {
    private final String LC_APP_ID = "YOUR_LEANCLOUD_APP_ID";
    private final String LC_APP_KEY = "YOUR_LEANCLOUD_APP_KEY";

    @Override
    public void run() {
        LCChatKit.getInstance().init(MyApplication.getContext(), LC_APP_ID, LC_APP_KEY);

        LCChatKit.getInstance().setProfileProvider(LCUserProvider.getInstance());

        //混合离线推送初始化
        LeanCloudPushManage.initMixPush(MyApplication.getContext());

        // Notifications opened without a more specific target lead to HomeActivity.
        PushService.setDefaultPushCallback(MyApplication.getContext(), HomeActivity.class);

        // 停用推送时全局 AVIMClient 的自动登录
        AVIMOptions.getGlobalOptions().setDisableAutoLogin4Push(true);

        // 设置默认的推送小图标
        PushService.setNotificationIcon(R.drawable.app_icon);

        //打开启动包名广播
        PushService.setAutoWakeUp(true);

        LCHelper.registLCListener();

        // 放置在初始化的最后面
        AVInstallation.getCurrentInstallation().saveInBackground().subscribe(new Observer<AVObject>() {
            public void onSubscribe(Disposable disposable) {}
            public void onNext(AVObject avObject) {
                // The id is read again from the current installation, not from the saved avObject
                // passed in.
                String installationId = AVInstallation.getCurrentInstallation().getInstallationId();
                System.out.println("---  "+installationId);
            }
            public void onError(Throwable throwable) {
                System.out.println("failed to save installation." + throwable.getLocalizedMessage());
            }
            public void onComplete() {
            }
        });
    }
}

package com.belnevia.wisedu.campus.im;

import android.app.Activity;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.module.basis.util.ui.UIUtils;

public class IMHelper {

    /**
     * 是否开通了匿名聊天功能的服务状态.
     */
    public interface OnGetIsAnonymousChatting {
        /**
         * 是否匿名聊天
         *
         * @param isOpen 是否开通了匿名聊天服务
         */
        void isAnonymousChatting(boolean isOpen);
    }

    public static void ignoreBatteryOpt(Activity activity) {
    }

    /**
     * Only receivers inside this app that are registered for this exact action string receive the
     * change notice.
     */
    public static void refreshGlobalUnReadMsg() {

        LocalBroadcastManager.getInstance(UIUtils.getContext())
                .sendBroadcast(
                        new Intent("com.belnevia.wised.unread.message.size.changed"));
    }
}

package com.netease.nim.chatroom.demo.base.util.handler;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;

import com.netease.nim.chatroom.demo.base.util.log.LogUtil;

import java.lang.ref.WeakReference;

public abstract class BaseHandler extends Handler {

    /**
     * This value replaces msg.what when the owner has been released, so subclasses should not use
     * -1 as a message code.
     */
    public static final int ACTIVITY_GONE = -1;//Activity Hoặc Fragment đã được giải phóng

    /**
     * Weak references stop a pending message from keeping the Activity or Fragment alive.
     */
    protected WeakReference<Activity> activityWeakReference;// Sử dụng tham chiếu yếu để ngăn tiết lộ
    protected WeakReference<Fragment> fragmentWeakReference;

    /**
     * The no-argument constructor is private, so every subclass has to pass an owner.
     */
    private BaseHandler() {
    }

    public BaseHandler(Activity activity) {
        activityWeakReference = new WeakReference<>(activity);
    }

    public BaseHandler(Fragment fragment) {
        fragmentWeakReference = new WeakReference<>(fragment);
    }

    /**
     * Subclasses receive either msg.what or ACTIVITY_GONE and do not need to check their owner
     * themselves.
     */
    @Override
    public void handleMessage(Message msg) {
        // Xử lý khi Activity đã được giải phóng
        if (activityWeakReference != null && (activityWeakReference.get() == null || activityWeakReference.get().isFinishing())) {
            LogUtil.i("lf", "Activity is gone");
            handleMessage(msg, ACTIVITY_GONE);
            return;
        }
        //Xử lý khi Fragment đã được giải phóng
        if (fragmentWeakReference != null && (fragmentWeakReference.get() == null || fragmentWeakReference.get().isRemoving())) {
            LogUtil.i("lf", "Fragment is gone");
            handleMessage(msg, ACTIVITY_GONE);
            return;
        }
        handleMessage(msg, msg.what);
    }

    /**
     * Phương thức trừu tượng, xử lý thông báo
     *
     * @param msg
     * @param msgWhat
     */
    public abstract void handleMessage(Message msg, int msgWhat);
}

package com.belnevia.wisedu.plus.utils;

import android.app.Activity;
import android.content.Intent;

import com.module.basis.util.ui.UIUtils;
import com.belnevia.wisedu.plus.ui.common.ContainerActivity;
import com.belnevia.wisedu.plus.ui.home.HomeActivity;
import com.belnevia.wisedu.todayschool.view.activity.LoginActivity;
import com.belnevia.wisedu.todayschool.view.fragment.SwitchIdFragment;

public class LoginV5Helper {

    /**
     * 跳转切换身份
     */
    public static void jump2SwitchIdentity(Activity activity) {
        // Does nothing when the activity is missing or already finishing.
        if (activity == null || activity.isFinishing()){
            return;
        }

        Intent i = ContainerActivity.getIntent( activity, SwitchIdFragment.class );
        activity.startActivity(i);
    }

    /**
     * 登录主页
     */
    public static void jump2HomeActivity(Activity activity) {
        // Closes any live home screen and clears the reference, so only the new one remains.
        if (HomeActivity.mInstance != null && !HomeActivity.mInstance.isFinishing()) {
                HomeActivity.mInstance.finish();
                HomeActivity.mInstance = null;
            }

        // With no activity, the application context starts the screen, which needs NEW_TASK.
        // CLEAR_TASK empties the old task, so home becomes its root.
        Intent intent = new Intent(activity == null ? UIUtils.getContext() : activity, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("freshConfigEvent", true);
        if (activity != null) {
            activity.startActivity(intent);
            // The caller is finished after the new task starts.
            activity.finish();
        } else {
            UIUtils.getContext().startActivity(intent);
        }
    }



    public static void jump2Login(Activity activity, boolean needFinish) {
        if (activity == null || activity.isFinishing())
            return;

        activity.startActivity(new Intent(activity, LoginActivity.class));
        // needFinish decides whether the calling screen stays under the login screen.
        if (needFinish){
            activity.finish();
        }
    }

    public static void jump2AddIdentity(Activity activity) {
    }

}

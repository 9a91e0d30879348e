/*
 * Routes a tapped notification to a web page or screen. The choice depends on the message's
 * converted type name, the cached user_type, and for one case the cached student and school ids.
 * When no known type name matches, it falls back to the message's jump URL. Every call first posts
 * a PublishHomeworkEvent on the default EventBus.
 */
package com.belnevia.wisedu.receiver;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.module.basis.system.cache.db.CacheFactory;
import com.belnevia.wisedu.campus.activity.ChooseSchoolActivity;
import com.belnevia.wisedu.todayschool.event.PublishHomeworkEvent;
import com.belnevia.wisedu.user.utils.Goto;
import com.belnevia.wisedu.utils.FileUtils;
import com.ixsalio.http.HttpUrl;
import com.ixsalio.http.model.XgPushBean;

import org.greenrobot.eventbus.EventBus;

public class XgPushUtil {

    //跳转信鸽的通知
    public static void jumpFromNotification(Context context, XgPushBean message) {

        // Posted before the null check, so subscribers receive it even when the message is null.
        EventBus.getDefault().post(new PublishHomeworkEvent(true));

        String user_type = CacheFactory.loadSpCache("user_type", String.class, null);
        if (message != null) {
            // The type name is converted with UnicodeToGB before comparison, and the named types
            // take priority over jumpUrl.
            String typeName = FileUtils.UnicodeToGB(message.getTypeName());
            String jumpUrl = message.getJumpUrl();
            // For "作业", only user types "T" and "P" navigate; any other or missing type does
            // nothing.
            if (!TextUtils.isEmpty(typeName) && typeName.equals("作业")) {
                if ("T".equals(user_type)){
                    Goto.gotoAppService(context, HttpUrl.BASE_WEB_URL + "task/client/my_class.html");
                } else if ("P".equals(user_type)) {
                    Goto.gotoAppService(context, HttpUrl.BASE_WEB_URL + "task/parental_client/parental_list.html");
                }
            } else if (!TextUtils.isEmpty(typeName) && typeName.equals("请假")) {
                if ("T".equals(user_type)) {
                    Goto.gotoAppService(context, HttpUrl.BASE_WEB_URL + "leave-webview/teacher_leave_list.html");
                } else if ("P".equals(user_type)) {
                    String student_id = CacheFactory.loadSpCache("student_id", String.class, null);
                    // -1 is the default when no school id is cached. In that case the user is sent
                    // to ChooseSchoolActivity instead of the leave list.
                    int school_id = CacheFactory.loadSpCache("school_id", int.class, -1);

                    if (school_id == -1) {
                        Intent chooseSchool = new Intent(context, ChooseSchoolActivity.class);
                        context.startActivity(chooseSchool);
                    } else {
                        // For example, student_id "s1" and school_id 7 give BASE_WEB_URL +
                        // "leave-webview/student_leave_list.html?studentId=s1&schId=7". A missing
                        // student_id is inserted as "null".
                        Goto.gotoAppService(context, HttpUrl.BASE_WEB_URL + "leave-webview/student_leave_list.html?studentId="
                                + student_id+ "&schId=" + school_id);
                    }

                }
            }else if (!TextUtils.isEmpty(typeName) && typeName.equals("分级荐读")){
                Goto.gotoHomeActivity(context,"分级荐读");
            } else if (!TextUtils.isEmpty(jumpUrl) && jumpUrl.trim().length() != 0) {

                if (jumpUrl.startsWith("http")) {
                    Goto.gotoAppService(context, jumpUrl);
                } else {
                    Goto.gotoAppService(context, HttpUrl.BASE_WEB_URL + jumpUrl);
                }
            }
        }
    }
}

/*
 * Static navigation helpers: each builds an Intent for one target activity, adds the extras that
 * screen reads, and starts it through the shared startActivity wrapper. Some overloads forward to
 * others. Fresh-detail calls end at ConsultDetailActivity, and the three-argument home page sends
 * MEDIA users to the school page. Extra keys are string literals or ConsultDetailActivity
 * constants, so renaming one here means changing the target that reads it.
 */
package com.belnevia.wisedu.user.utils;

import android.content.Context;
import android.content.Intent;

import com.belnevia.wisedu.campus.mvp.model.bean.Circle;
import com.belnevia.wisedu.campus.mvp.model.bean.FreshCustomRes;
import com.belnevia.wisedu.consult.activity.ConsultDetailActivity;
import com.belnevia.wisedu.consult.activity.TopicDetailActivity;
import com.belnevia.wisedu.plus.ui.common.ContainerActivity;
import com.belnevia.wisedu.plus.ui.home.HomeActivity;
import com.belnevia.wisedu.todayschool.view.activity.AppServiceActivity;
import com.belnevia.wisedu.todayschool.view.activity.BanZhuRenActivity;
import com.belnevia.wisedu.todayschool.view.activity.LoginWebActivity;
import com.belnevia.wisedu.todayschool.view.activity.OverviewServiceActivity;
import com.belnevia.wisedu.todayschool.view.activity.PsHomePageActivity;
import com.belnevia.wisedu.todayschool.view.activity.SelfDataTwoActivity;
import com.belnevia.wisedu.todayschool.view.activity.WebNewActivity;
import com.belnevia.wisedu.user.activity.PicturePreviewActivity;
import com.belnevia.wisedu.user.activity.VideoPreviewActivity;
import com.belnevia.wisedu.user.homepage.TransferActivity;
import com.belnevia.wisedu.user.homepage.circle.HomePageCircleFragment;
import com.belnevia.wisedu.user.homepage.data.HomePageDataFragment;
import com.belnevia.wisedu.user.redlist.RedListActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

public class Goto {

    public static void gotoVideoPreview(Context from, String url, boolean isLandscape) {
        Intent intent = new Intent(from, VideoPreviewActivity.class);
        intent.putExtra("path", url);
        // The flag is stored under the key video_click_finish, not under a key named after
        // orientation.
        intent.putExtra("video_click_finish", isLandscape);
        startActivity(from, intent);
    }

    /**
     * 只有用户 id 时经 TransferActivity：它拉取用户信息，按其角色打开个人主页或校园号主页
     */
    public static void gotoHomePage(Context from, String userId) {
        Intent intent = new Intent(from, TransferActivity.class);
        intent.putExtra("user_id", userId);
        startActivity(from, intent);
    }

    /**
     * 个人主页；校园号（MEDIA）打开其校园号主页
     */
    public static void gotoHomePage(Context from, String userId, String userRole) {
        // The literal is the receiver, so a null role is allowed and opens the personal page; the
        // match is case-sensitive.
        if ("MEDIA".equals(userRole)) {
            gotoSchoolPage(from, userId);
            return;
        }
        // user_id is added to the intent that ContainerActivity.getIntent returns for
        // HomePageDataFragment.
        startActivity(from, ContainerActivity.getIntent(from, HomePageDataFragment.class).putExtra("user_id", userId));
    }

    public static void gotoSchoolPage(Context from, String mediaUserId) {
        // Uses the same user_id key as the personal page, but with HomePageCircleFragment as the
        // hosted class.
        startActivity(from, ContainerActivity.getIntent(from, HomePageCircleFragment.class).putExtra("user_id", mediaUserId));
    }

    public static void gotoRedListActivity(Context from, String isYesterday) {
        Intent intent = new Intent(from, RedListActivity.class);
        intent.putExtra("isYesterday", isYesterday);
        startActivity(from, intent);
    }

    public static void gotoPicturePreview(Context from, int position, ArrayList<String> previewList,
            Map<String, Boolean> previewMap) {
        Intent intent = new Intent(from, PicturePreviewActivity.class);

        intent.putExtra("position", position);
        // 手动添加预览集合
        intent.putStringArrayListExtra("preview_list", previewList);
        // putExtra needs a Serializable here, so the map passed in must really be one (a HashMap
        // is); any other Map type throws ClassCastException at this cast.
        intent.putExtra("preview_map", (Serializable) previewMap);
        startActivity(from, intent);
    }

    public static void gotoCircleHome(Context from, Circle circle) {
    }

    public static void goSelfDataActivity(Context context, String userId) {
        // Forwards a null userType, so the target always gets a userType extra, possibly null.
        goSelfDataActivity(context, userId, null);
    }

    public static void goSelfDataActivity(Context context, String userId, String userType){
        Intent intent = new Intent(context, SelfDataTwoActivity.class);
        intent.putExtra("userId",userId);
        intent.putExtra("userType",userType);
        startActivity(context,intent);
    }

    public static void goPsHomePageActivity(Context context, String userId){
        Intent intent = new Intent(context, PsHomePageActivity.class);
        intent.putExtra("userId",userId);
        startActivity(context,intent);
    }


    /**
     * Tries a plain start first. If that throws, for example because the context is not an
     * Activity and the platform requires a new task, it adds FLAG_ACTIVITY_NEW_TASK and tries once
     * more. A second failure reaches the caller, and the flag stays on the caller's Intent object.
     */
    public static void startActivity(Context context , Intent intent){
        try {
            context.startActivity(intent);
        }catch (Exception e){
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }

    }


    public static void gotoPublishActivity(Context from, FreshCustomRes defer) {
    }

    public static void gotoPublishActivity(Context from, String mediaUserId) {
    }

    public static void gotoPublishActivity(Context from, String circleId, String circleTitle) {
        jumpPublishActivity(from, circleId, circleTitle);
    }

    public static void jumpPublishActivity(Context from, String circleId, String circleTitle) {
    }

    public static void gotoTopicDetailActivity(Context from, String name, String code) {
        Intent intent = new Intent(from, TopicDetailActivity.class);
        // The name argument travels as topic_id and code as poster_id; the receiver reads these
        // keys, not the parameter names.
        intent.putExtra("topic_id", name);
        intent.putExtra("poster_id", code);
        startActivity(from, intent);
    }

    public static void gotoFreshDetailActivity(Context from, String freshId) {
        // Fresh details share the consult detail screen, keyed by fresh_id.
        gotoConsultDetailActivity(from, freshId);
    }

    public static void gotoFreshDetailActivity(Context from, String replyId, String freshId) {
        // replyId is not forwarded; only freshId reaches the detail screen.
        gotoFreshDetailActivity(from, freshId);
    }

    /**
     * 查询更多应用
     */
    public static void gotoAppService(Context from,String openUrl) {
        Intent intent = new Intent(from, AppServiceActivity.class);
        intent.putExtra("openUrl",openUrl);
        startActivity(from,intent);
    }

    /**
     * 查询更多应用
     */
    public static void gotoAppServiceTwo(Context from,String url) {
        Intent intent = new Intent(from, WebNewActivity.class);
        intent.putExtra("url",url);
        startActivity(from,intent);
    }


    /**
     * 绑定外部身份
     */
    public static void gotoBindStudent(Context from,String url) {
        Intent intent = new Intent(from, LoginWebActivity.class);
        intent.putExtra("bindUrl",url);
        startActivity(from,intent);
    }


    /**
     * 查询更多应用
     */
    public static void gotoAppService(Context from,String openUrl ,boolean isNoHeader) {
        Intent intent = new Intent(from, AppServiceActivity.class);
        intent.putExtra("openUrl",openUrl);
        // isNoHeader is stored under the key scale.
        intent.putExtra("scale",isNoHeader);
        startActivity(from,intent);
    }

    /**
     * 综合服务页面
     */
    public static void gotoOverviewService(Context from,String openUrl) {
        Intent intent = new Intent(from, OverviewServiceActivity.class);
        intent.putExtra("openUrl",openUrl);
        startActivity(from,intent);
    }

    /**
     * 跳转更多资讯
     *
     */
    public static void gotoConsultDetailActivity(Context from, String freshId) {
        Intent intent = new Intent(from, ConsultDetailActivity.class);
        intent.putExtra("fresh_id", freshId);
        startActivity(from,intent);
    }

    public static void gotoConsultDetailActivity(Context from, String url, String freshId) {
        Intent intent = new Intent(from, ConsultDetailActivity.class);
        intent.putExtra("fresh_id", freshId);
        // The URL goes under ConsultDetailActivity.URL_, while the id here uses the literal
        // fresh_id key.
        intent.putExtra(ConsultDetailActivity.URL_, url);
        startActivity(from,intent);
    }

    public static void gotoConsultDetailActivity(Context from, String url, String optId, String freshId) {
        Intent intent = new Intent(from, ConsultDetailActivity.class);
        // This overload takes all three keys from ConsultDetailActivity constants.
        intent.putExtra(ConsultDetailActivity.FRESH_ID, freshId);
        intent.putExtra(ConsultDetailActivity.OPT_ID, optId);
        intent.putExtra(ConsultDetailActivity.URL_, url);
        startActivity(from, intent);
    }

    public static void gotoHomeActivity(Context from,String Grading_read ) {
        Intent intent = new Intent(from, HomeActivity.class);
        // The value travels under the key Grading_read, the same spelling as the parameter.
        intent.putExtra("Grading_read", Grading_read);
        startActivity(from,intent);
    }

    public static void gotoHomeActivity(Context from, int tab) {
        startActivity(from, new Intent(from, HomeActivity.class));
    }

    public static void goBanZhuRenActivity(Context context){
        Intent intent = new Intent(context, BanZhuRenActivity.class);
        startActivity(context,intent);
    }

}

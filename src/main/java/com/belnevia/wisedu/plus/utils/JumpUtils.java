/*
 * Static navigation helpers, each starting one screen from the given Context. Most screens are
 * fragments hosted in ContainerActivity via getIntent(context, FragmentClass), with extras under
 * string keys the fragment reads. Others start activities directly or send a URL through
 * Goto.gotoAppServiceTwo, usually a page under HttpUrlManger.appPageBasisUrl(). The extra key
 * strings here must match what each destination reads, because nothing checks them at compile
 * time.
 */
package com.belnevia.wisedu.plus.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.kf5.sdk.im.ui.KF5ChatActivity;
import com.module.basis.HttpUrlManger;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.wisedu.plus.model.LeaveComment;
import com.belnevia.wisedu.plus.model.MakerDetail;
import com.belnevia.wisedu.plus.model.MakerOrder;
import com.belnevia.wisedu.plus.model.TaoCategory;
import com.belnevia.wisedu.plus.model.TodayTao;
import com.belnevia.wisedu.plus.ui.common.ContainerActivity;
import com.belnevia.wisedu.plus.ui.expand.expandsticker.detail.ExpandStickerDetailFragment;
import com.belnevia.wisedu.plus.ui.expand.home.ExpandHomeFragment;
import com.belnevia.wisedu.plus.ui.expand.modifydata.ExpandModifyDataFragment;
import com.belnevia.wisedu.plus.ui.expand.newexpandapply.NewExpandApplyFragment;
import com.belnevia.wisedu.plus.ui.expand.publish.ExpandPublishFragment;
import com.belnevia.wisedu.plus.ui.kf5.faq.FAQFragment;
import com.belnevia.wisedu.plus.ui.kf5.faqdetail.FAQDetailFragment;
import com.belnevia.wisedu.plus.ui.todaytao.makerdetail.MakerDetailFragment;
import com.belnevia.wisedu.plus.ui.todaytao.makermylist.MakerMyOrderListFragment;
import com.belnevia.wisedu.plus.ui.todaytao.makermylist.my.MakerMyListFragment;
import com.belnevia.wisedu.plus.ui.todaytao.makerorder.MakerOrderFragment;
import com.belnevia.wisedu.plus.ui.todaytao.makerorderdetail.MakerOrderDetailFragment;
import com.belnevia.wisedu.plus.ui.todaytao.taocategorylist.TaoCategoryListFragment;
import com.belnevia.wisedu.plus.ui.todaytao.taodetail.TaoDetailFragment;
import com.belnevia.wisedu.plus.ui.todaytao.taomylist.TaoMyListFragment;
import com.belnevia.wisedu.plus.ui.todaytao.taosearch.TaoSearchFragment;
import com.belnevia.wisedu.plus.ui.todaytao.today.TodayHomeListFragment;
import com.belnevia.wisedu.plus.ui.todaytao.today.TodayShopListFragment;
import com.belnevia.wisedu.todayschool.view.activity.FeedBackHistoryActivity;
import com.belnevia.wisedu.todayschool.view.activity.InviteParentsActivity;
import com.belnevia.wisedu.todayschool.view.activity.InviteQrCodeActivity;
import com.belnevia.wisedu.todayschool.view.activity.MemberVerifyActivity;
import com.belnevia.wisedu.user.feedback.FeedBackFragment;
import com.belnevia.wisedu.user.homepage.focusmedia.FocusMediaListFragment;
import com.belnevia.wisedu.user.homepage.leavemsg.LeaveMsgDetailFragment;
import com.belnevia.wisedu.user.homepage.publish.PublishMsgFragment;
import com.belnevia.wisedu.user.homepage.schoollist.SchoolListFragment;
import com.belnevia.wisedu.user.utils.Goto;

/**
 * 全局跳转工具类
 */
public class JumpUtils {
    /**
     * Opens the FAQ list fragment with no extras.
     */
    public static void jump2FAQ(Context context) {
        context.startActivity(ContainerActivity.getIntent(context, FAQFragment.class));
    }

    /**
     * Puts "teaName", "className" and "teaId" as Strings and "classId" as an int; the activity
     * must read classId as an int to get the value.
     */
    public static void jump2Invite(Context context, String teaName, String className, String teaId, int classId) {
        Intent intent = new Intent(context, InviteParentsActivity.class);
        intent.putExtra("teaName", teaName);
        intent.putExtra("className", className);
        intent.putExtra("teaId", teaId);
        intent.putExtra("classId", classId);
        context.startActivity(intent);
    }

    /**
     * classId goes in as an int and teaId as a String, under the same keys as jump2Invite.
     */
    public static void jump2MemberVerify(Context context, int classId, String teaId) {
        Intent intent = new Intent(context, MemberVerifyActivity.class);
        intent.putExtra("classId", classId);
        intent.putExtra("teaId",teaId);
        context.startActivity(intent);
    }

    /**
     * Passes the invite link under "inviteLink" along with the teacher and class names.
     */
    public static void jump2QrcodeInvite(Context context, String teaName, String className, String inviteLink) {
        Intent intent = new Intent(context, InviteQrCodeActivity.class);
        intent.putExtra("teaName", teaName);
        intent.putExtra("className", className);
        intent.putExtra("inviteLink", inviteLink);
        context.startActivity(intent);
    }

    /**
     * faq 详情界面
     */
    public static void jump2FAQDetail(Context context, String faqContent) {
        // The FAQ text travels under "faq_content"; the detail fragment gets its content from this
        // extra.
        context.startActivity(ContainerActivity.getIntent(context, FAQDetailFragment.class).putExtra("faq_content", faqContent));
    }

    /**
     * 发起客服聊天对话-用户反馈
     */
    public static void jump2FAQOnlineFeedback(Context context) {
        // Starts the KF5 SDK chat activity directly, with no extras.
        context.startActivity(new Intent(context, KF5ChatActivity.class));
    }

    /**
     * 历史反馈 - 用户反馈
     */
    public static void jump2FAQHistoryFeedback(Context context) {
        // Opens the feedback history activity directly, with no extras.
        context.startActivity(new Intent(context, FeedBackHistoryActivity.class));
    }

    /**
     * 问题反馈
     *
     * @param feedType   问题类型
     * @param appId      问题相关应用 id
     * @param appName    问题相关应用名称
     * @param appVersion 问题相关应用版本号
     */
    public static void jump2AppFeedBack(Context context, String feedType, String appId, String appName, String appVersion) {
        // Sends all four values under "feed_type", "appId", "appName" and "appVersion"; chained
        // putExtra returns the same Intent.
        context.startActivity(ContainerActivity.getIntent(context, FeedBackFragment.class).putExtra("feed_type", feedType)
                .putExtra("appId", appId).putExtra("appName", appName).putExtra("appVersion", appVersion));
    }

    /**
     * 全局问题反馈
     *
     * @param feedType 问题类型
     */
    public static void jump2FeedBack(Context context, String feedType) {
        // Uses empty strings for the app fields rather than null, so feedback that is not tied to
        // an app still carries all four extras.
        jump2AppFeedBack(context, feedType, "", "", "");
    }

    /**
     * 链接跳转：mamp://homepage?id= 打开个人主页，http(s) 链接在网页中打开
     */
    public static void jumpByUrl(Context context, String url) {
        // Delegates with an empty title; the four-argument overload does the routing.
        jumpByUrl(context, url, "");
    }

    public static void jumpByUrl(Context context, String url, String title) {
        jumpByUrl(context, url, title, "");
    }

    public static void jumpByUrl(Context context, String url, boolean canShare, String from) {
        jumpByUrl(context, url, "", from);
    }

    public static void jumpByUrl(Context context, String url, String title, String from) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (url.startsWith("mamp://homepage")) {
            // getQueryParameter returns null when the url has no id parameter, and that null is
            // passed on.
            Goto.gotoHomePage(context, Uri.parse(url).getQueryParameter("id"));
        } else if (url.startsWith("http")) {
            Goto.gotoAppServiceTwo(context, url);
        }
    }

    /**
     * Passes "user_id" as a String and "type" as an int.
     */
    public static void jump2ExpandHisPage(Context context, String userId, int type) {
        context.startActivity(ContainerActivity.getIntent(context, ExpandHomeFragment.class)
                .putExtra("user_id", userId).putExtra("type", type));
    }

    public static void jump2NewExpandApply(Context context) {
        context.startActivity(ContainerActivity.getIntent(context, NewExpandApplyFragment.class));
    }

    public static void jump2MyFocusMediaList(Context context) {
        context.startActivity(ContainerActivity.getIntent(context, FocusMediaListFragment.class));
    }

    public static void jump2SchoolList(Context context) {
        context.startActivity(ContainerActivity.getIntent(context, SchoolListFragment.class));
    }

    /**
     * 留言详情
     */
    public static void jump2MediaDetail(Context context, long id, boolean isManager) {
        // "id" goes in as a long, so the fragment must read it with getLongExtra; "is_manager" is
        // a boolean.
        context.startActivity(ContainerActivity.getIntent(context, LeaveMsgDetailFragment.class)
                .putExtra("id", id).putExtra("is_manager", isManager));
    }

    public static void jump2TaoDetail(Context context, String wid) {
        // The item id travels under "wid".
        context.startActivity(ContainerActivity.getIntent(context, TaoDetailFragment.class).putExtra("wid", wid));
    }

    public static void jump2MyTaoList(Context context) {
        context.startActivity(ContainerActivity.getIntent(context, TaoMyListFragment.class));
    }

    public static void jump2TaoCategory(Context context, TaoCategory category) {
        // The category object goes in as an extra, so TaoCategory must be Serializable or
        // Parcelable for putExtra to accept it.
        context.startActivity(ContainerActivity.getIntent(context, TaoCategoryListFragment.class).putExtra("category", category));
    }

    public static void jump2TaoSearch(Context context, TaoCategory category) {
        // Uses the same "category" key as jump2TaoCategory, so the search can be scoped to that
        // category.
        context.startActivity(ContainerActivity.getIntent(context, TaoSearchFragment.class).putExtra("category", category));
    }

    public static void jump2TodayHomeList(Context context) {
        context.startActivity(ContainerActivity.getIntent(context, TodayHomeListFragment.class));
    }

    public static void jump2TodayShopList(Context context) {
        context.startActivity(ContainerActivity.getIntent(context, TodayShopListFragment.class));
    }

    public static void jump2MakerDetail(Context context, String productId) {
        // The product id travels under "product_id".
        context.startActivity(ContainerActivity.getIntent(context, MakerDetailFragment.class).putExtra("product_id", productId));
    }

    public static void jump2MakerOrder(Context context, MakerDetail makerDetail) {
        // The whole MakerDetail object goes under "maker_detail".
        context.startActivity(ContainerActivity.getIntent(context, MakerOrderFragment.class).putExtra("maker_detail", makerDetail));
    }

    public static void jump2MakerOrderDetail(Context context, MakerOrder makerOrder) {
        // The whole MakerOrder object goes under "maker_order".
        context.startActivity(ContainerActivity.getIntent(context, MakerOrderDetailFragment.class).putExtra("maker_order", makerOrder));
    }

    public static void jump2MyMakerList(Context context) {
        context.startActivity(ContainerActivity.getIntent(context, MakerMyListFragment.class));
    }

    public static void jump2MyMakerOrderList(Context context) {
        context.startActivity(ContainerActivity.getIntent(context, MakerMyOrderListFragment.class));
    }

    /**
     * 发布闲置（网页）；todayTao 不为空时为编辑或重新上架
     */
    public static void jump2TaoPublish(Context context, TodayTao todayTao) {
        // A null todayTao opens ".../todayTao/publish"; otherwise "?wid=<wid>" is appended so the
        // page edits that item.
        Goto.gotoAppServiceTwo(context, HttpUrlManger.appPageBasisUrl() + "/todayTao/publish"
                + (todayTao == null ? "" : "?wid=" + todayTao.getWid()));
    }

    /**
     * 发布服务（网页，申请店铺）
     */
    public static void jump2MakerPublish(Context context) {
        jump2MakerPublish(context, false);
    }

    public static void jump2MakerPublish(Context context, boolean isEdit) {
        // The boolean is written as text: the one-argument overload yields
        // ".../maker/publish?isEdit=false".
        Goto.gotoAppServiceTwo(context, HttpUrlManger.appPageBasisUrl() + "/maker/publish?isEdit=" + isEdit);
    }

    /**
     * 发布印记
     */
    public static void jump2ExpandPublish(Context context) {
        context.startActivity(ContainerActivity.getIntent(context, ExpandPublishFragment.class));
    }

    /**
     * 扩列资料：未加入的用户由此加入，已加入的修改自己的资料
     */
    public static void jump2ExpandModifyData(Context context, String userId) {
        context.startActivity(ContainerActivity.getIntent(context, ExpandModifyDataFragment.class));
    }

    public static void jump2expandStickerDetail(Context context, String stickerId) {
        // Uses the fragment's own STICKER_ID constant as the key, so sender and reader stay in
        // step.
        context.startActivity(ContainerActivity.getIntent(context, ExpandStickerDetailFragment.class)
                .putExtra(ExpandStickerDetailFragment.STICKER_ID, stickerId));
    }

    /**
     * comment must be non-null; its mediaId, msgId and replyUserId are read directly into the
     * three PublishMsgFragment keys.
     */
    public static void jump2CommentDialog(Context context, LeaveComment comment) {
        // 回复留言 msgId；replyUserId 为空时回复留言本身
        context.startActivity(ContainerActivity.getIntent(context, PublishMsgFragment.class)
                .putExtra(PublishMsgFragment.MEDIA_ID, comment.mediaId).putExtra(PublishMsgFragment.MSG_ID, comment.msgId)
                .putExtra(PublishMsgFragment.REPLY_USER_ID, comment.replyUserId));
    }

    /**
     * 今币规则（网页）；没有传入 context，从应用的 context 打开
     */
    public static void jump2CoinRule() {
        // Starts from UIUtils.getContext() because the method takes no Context.
        Goto.gotoAppServiceTwo(UIUtils.getContext(), HttpUrlManger.appPageBasisUrl() + "/coin/rule");
    }

    public static void jump2MySport(Context context, String url) {
    }
}

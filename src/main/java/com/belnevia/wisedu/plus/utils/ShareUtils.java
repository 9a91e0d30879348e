package com.belnevia.wisedu.plus.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import android.view.View;

import androidx.annotation.RequiresApi;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.bigkoo.pickerview.actionsheet.AlertDialog;
import com.kf5.sdk.system.utils.ToastUtil;
import com.belnevia.wisedu.campus.im.IMHelper;
import com.belnevia.wisedu.campus.mvp.model.bean.FreshCustomRes;
import com.belnevia.wisedu.plus.model.UserComplete;
import com.belnevia.wisedu.plus.model.MakerDetail;
import com.belnevia.wisedu.plus.model.TodayTao;
import com.module.basis.HttpUrlManger;
import com.belnevia.wisedu.todayschool.share.PlatformShareManager;
import com.belnevia.wisedu.user.widget.DialogUtils;

import java.util.HashMap;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

public class ShareUtils {

    /**
     * Content kinds that select the PlatformShareManager call in the last share overload.
     */
    public static int LINK = 0;
    public static int VIDEO = 1;
    public static int LOCAL_IMG = 2;

    /**
     * Used only by showShareDialogP2p, which calls shareSuccess or shareFail from the RongIM send
     * callback.
     */
    public interface ShareResultListener {
        void shareSuccess();

        void shareFail(String error);
    }

    /**
     * 我想要：打开与卖家的单聊
     */
    public static void iWantTodayTao(TodayTao todayTao) {
        // The chat is opened with the id and display name taken from the item's user.
        IMHelper.openP2pChattingPage(todayTao.getCUser().getId(), todayTao.getCUser().getName());
    }

    public static void iWantMaker(MakerDetail makerDetail) {
        IMHelper.openP2pChattingPage(makerDetail.getCreator().getId(), makerDetail.getCreator().getName());
    }

    public static void shareTodayTao(Context context, TodayTao todayTao) {
        // The URL is the app's page base plus the detail path with the item's wid as query value,
        // shared as a web link under the item title.
        share(context, HttpUrlManger.appPageBasisUrl() + "/todayTao/detail?wid=" + todayTao.getWid(), todayTao.getTitle(), LINK);
    }

    public static void shareMaker(Context context, MakerDetail makerDetail) {
        share(context, HttpUrlManger.appPageBasisUrl() + "/maker/detail?productId=" + makerDetail.getProductId(), makerDetail.getTitle(), LINK);
    }

    /**
     * 确认后把分享内容（标题与链接）以单聊消息发给 user
     */
    public static void showShareDialogP2p(Context context, final UserComplete user, final FreshCustomRes res,
                                          final ShareResultListener listener) {
        new AlertDialog(context).builder().setMsg("发送给 " + user.getName() + "？")
                .setNegativeButton("取消", null)
                .setPositiveButton("发送", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The message goes to the user's id as a private conversation, with the
                        // title and link joined by a newline in one text body.
                        Message message = Message.obtain(user.getId(), Conversation.ConversationType.PRIVATE,
                                TextMessage.obtain(res.title + "\n" + res.linkUrl));
                        RongIM.getInstance().sendMessage(message, res.title, null, new IRongCallback.ISendMessageCallback() {
                            @Override
                            public void onAttached(Message message) {
                            }

                            @Override
                            public void onSuccess(Message message) {
                                // The listener is reached only after the user taps Send;
                                // cancelling the dialog calls neither of its methods.
                                listener.shareSuccess();
                            }

                            @Override
                            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                                listener.shareFail(errorCode.getMessage());
                            }
                        });
                    }
                }).show();
    }

    public static void share(final Context consultDetailBaseActivity, final String url,
                              final String title, int type) {
        // Four of the dialog's buttons forward to the platform overload with a fixed platform
        // name, and the fifth copies the url itself.
        DialogUtils.getShareDialog(consultDetailBaseActivity, new DialogUtils.OnShareBtnClickListener() {
            @Override
            public void onWechatShare() {
                share("Wechat", url, title, consultDetailBaseActivity, type);
            }

            @Override
            public void onWechatFriendShare() {
                share("WechatMoments", url, title, consultDetailBaseActivity, type);
            }

            @Override
            public void onQQShare() {
                share("QQ", url, title, consultDetailBaseActivity, type);
            }

            @Override
            public void onQQZoneShare() {
                share("QZone", url, title, consultDetailBaseActivity, type);

            }

            @Override
            @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
            public void onCopyLink() {
                ClipboardManager cmb = (ClipboardManager) consultDetailBaseActivity
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                // Only the url goes onto the clipboard as plain text; the title is left out.
                ClipData clip = ClipData.newPlainText("Label", url);
                cmb.setPrimaryClip(clip);

                ToastUtil.showToast(consultDetailBaseActivity, "复制成功");
            }
        }).show();


    }

    /**
     * Shares the page url under title through the share dialog; the platforms take no text or image here.
     */
    public static void share(Context context, String title, String titleUrl, String text, String imageUrl, String url,
                             ShareResultListener listener) {
        // The link type is fixed here, so this overload always shares a web page.
        share(context, url, title, LINK);
    }

    public static void share(String platformNameName, String url, String title, final Context context,
                              int type) {
        PlatformShareManager platformManager = new PlatformShareManager();
        // Only failures give feedback, as a toast; completion and cancellation do nothing.
        platformManager.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                ToastUtil.showToast(context, "分享失败");
            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });

        if (type == LINK) {
            // TextUtils.isEmpty is true for null and "", so in both cases one space is passed as
            // the title and a non-empty string always reaches the manager.
            platformManager.shareWebPage(platformNameName, url,
                    TextUtils.isEmpty(title) ? " " : title);
        } else if (type == VIDEO) {
            platformManager.shareVideo(platformNameName, url,
                    TextUtils.isEmpty(title) ? " " : title);
        } else if (type == LOCAL_IMG) {
            // For local images the url is passed as the image location and no title is sent; a
            // type matching none of the three constants shares nothing.
            platformManager.shareImgLocal(platformNameName, url);
        }
    }
}

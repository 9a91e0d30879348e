/*
 * Processes payment responses returned by the WeChat SDK. onCreate reads the app id from wx_appid
 * metadata, creates the SDK handle and hands it the launch intent. onNewIntent stores and hands
 * over any later intent the same way, and the SDK reports each result through onResp. On success,
 * onResp posts WxpayEvent(true) to the default EventBus. On failure it shows a toast, and all pay
 * outcomes close the activity.
 */
package com.ixsalio.cpdaily.chxx.wxapi;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.kf5.sdk.system.utils.ToastUtil;
import com.module.basis.util.ui.UIUtils;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.belnevia.widget.utils.AppUtils;
import com.belnevia.wisedu.todayschool.event.WxpayEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付结果回调处理
 */
public class WXPayEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    /**
     * Not created when the id lookup is empty. onNewIntent skips handling in that case.
     */
    private IWXAPI api;
    private final String WX_APPID = "wx_appid";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String appid = AppUtils.getMetaString(UIUtils.getContext(), WX_APPID);
        // If the id is empty the user sees this toast and the activity remains open, as nothing on
        // this path calls handleIntent or finish.
        if (TextUtils.isEmpty(appid)) {
            ToastUtil.showToast(this, "微信支付暂未开通");
        } else {
            api = WXAPIFactory.createWXAPI(this, appid);
            api.handleIntent(getIntent(), this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Updating the stored intent means getIntent reflects the most recent delivery.
        setIntent(intent);
        if (api != null) {
            api.handleIntent(intent, this);
        }
    }
/**
*描述 回调的监听
*  @resp   BaseResp型的参数
*/
    @SuppressLint("LongLogTag")
    @Override
    public void onResp(BaseResp resp) {
        //类型 5 为微信支付
        if (resp.getType() == 5) {
            //支付回调
            if (resp.errCode == 0) { // 成功
                //发送一个消息事件
                EventBus.getDefault().post(new WxpayEvent(true));
                //关闭
                finish();
            } else if (resp.errCode == -1) {// 签名错误
                // The failure branches post no event, so a subscriber waiting on WxpayEvent learns
                // nothing about these outcomes.
                ToastUtil.showToast(this, "签名错误或未注册APPID");
                finish();
            } else if (resp.errCode == -2) {// 取消支付
                ToastUtil.showToast(this, "取消支付");
                finish();
            } else {
                ToastUtil.showToast(this, "支付失败");
                finish();
            }
        }
    }

    /**
     * WeChat requests reaching this activity are ignored.
     */
    @Override
    public void onReq(BaseReq baseReq) {
    }
}

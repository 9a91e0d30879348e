/*
 * Receives the payment result that WeChat sends back to the app. onCreate builds an IWXAPI for the
 * configured app id and passes it the launching intent, and onNewIntent passes later intents the
 * same way. The SDK's handleIntent then calls back onReq or onResp on this activity. onResp turns
 * a pay result into a WxpayEvent on the default EventBus or a toast, then finishes the activity.
 */
package com.ixsalio.cpdaily.sfcj.wxapi;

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

public class WXPayEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    /**
     * Set only in onCreate once an app id is found; it stays null otherwise, which onNewIntent
     * checks for.
     */
    private IWXAPI api;

    private final String WX_APPID = "wx_appid";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null or empty value shows a toast and returns before api is created, so no intent is
        // handled.
        String wxappid = AppUtils.getMetaString(UIUtils.getContext(), WX_APPID);
        if (TextUtils.isEmpty(wxappid)) {
            ToastUtil.showToast(WXPayEntryActivity.this, "微信支付暂未开通");
            return;
        }
        api = WXAPIFactory.createWXAPI(WXPayEntryActivity.this, wxappid);
        api.handleIntent(getIntent(), WXPayEntryActivity.this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the newest intent delivered to this activity.
        setIntent(intent);
        if (api != null) {
            api.handleIntent(intent, WXPayEntryActivity.this);
        }
    }

    /**
     * Requests started from WeChat are ignored.
     */
    @Override
    public void onReq(BaseReq req) {
    }

    /**
     * Responses of any other type are ignored and leave the activity open.
     */
    @SuppressLint("LongLogTag")
    @Override
    public void onResp(BaseResp resp) {
        // 5 is the WeChat pay response type
        if (resp.getType() == 5) {
            // Only success posts WxpayEvent(true); other errCodes post nothing.
            if (resp.errCode == 0) {
                EventBus.getDefault().post(new WxpayEvent(true));
                finish();
            } else if (resp.errCode == -1) {
                ToastUtil.showToast(WXPayEntryActivity.this, "签名错误或未注册APPID");
                finish();
            } else if (resp.errCode == -2) {
                ToastUtil.showToast(WXPayEntryActivity.this, "取消支付");
                finish();
            } else {
                ToastUtil.showToast(WXPayEntryActivity.this, "支付失败");
                finish();
            }
        }
    }

}

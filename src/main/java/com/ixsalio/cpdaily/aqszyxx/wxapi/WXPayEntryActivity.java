/*
 * Accepts the pay result that the WeChat app sends back and turns it into an app-wide success
 * event or a toast. onCreate sets up the IWXAPI client from the configured app id. That client
 * then handles the intent from onCreate and any later one from onNewIntent and calls onResp, which
 * reacts only to pay responses and finishes the activity after each.
 */
package com.ixsalio.cpdaily.aqszyxx.wxapi;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.kf5.sdk.system.utils.ToastUtil;
import com.module.basis.util.ui.UIUtils;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.belnevia.widget.utils.AppUtils;
import com.belnevia.wisedu.plus.base.MvpActivity;
import com.belnevia.wisedu.todayschool.event.WxpayEvent;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends MvpActivity implements IWXAPIEventHandler {

    private final String WX_APPID = "wx_appid";
    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String appid = AppUtils.getMetaString(UIUtils.getContext(), WX_APPID);
        // Without an id, the "app has no wxappid configured" toast is shown and api is left null,
        // hence the null check in onNewIntent.
        if (TextUtils.isEmpty(appid)) {
            ToastUtil.showToast(this,"应用未配置wxappid");
            return;
        }
        api = WXAPIFactory.createWXAPI(this, appid);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent would keep returning the first intent.
        setIntent(intent);
        if (api != null) {
            api.handleIntent(intent, this);
        }
    }


    @SuppressLint("LongLogTag")
    @Override
    public void onResp(BaseResp resp) {
        // 5: pay response type
        if (resp.getType() == 5) {
            // errCode 0 alone posts WxpayEvent. -1, -2 and any other value only toast through the
            // inherited helper, so failures and cancellations reach no subscriber.
            if (resp.errCode == 0) {
                EventBus.getDefault().post(new WxpayEvent(true));
                finish();
            } else if (resp.errCode == -1) {
                toast("签名错误或未注册APPID");
                finish();
            }else if (resp.errCode == -2) {
                toast("取消支付");
                finish();
            }else {
                toast("支付失败");
                finish();
            }
        }
    }

    /**
     * Requests initiated by WeChat are ignored here.
     */
    @Override
    public void onReq(BaseReq req) {

    }
}

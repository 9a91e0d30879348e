/*
 * Receives the outcome of a WeChat payment and turns it into feedback inside the app. onCreate
 * reads the WeChat app id from meta-data, builds the IWXAPI and hands it the launching intent;
 * onNewIntent does the same for intents that reach an existing instance. The SDK then calls
 * onResp, which posts a WxpayEvent on success and otherwise shows a toast, finishing the activity
 * for every pay response. The api field is shared by these methods and stays null when no app id
 * is set.
 */
package com.ixsalio.cpdaily.hfslsyz.wxapi;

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

    private final String WX_APPID = "wx_appid";

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String id = AppUtils.getMetaString(UIUtils.getContext(), WX_APPID);
        // With a null or empty id a toast is shown and api stays null, so onNewIntent will not
        // pass later intents to the SDK.
        if (TextUtils.isEmpty(id)) {
            ToastUtil.showToast(this, "微信支付暂未开通");
            return;
        }
        api = WXAPIFactory.createWXAPI(this, id);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent keeps getIntent() in step with the intent being handled.
        setIntent(intent);
        if (api != null) {
            api.handleIntent(intent, this);
        }
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onResp(BaseResp resp) {
        // 5 is the WeChat pay response type
        if (resp.getType() == 5) {
            // Only success posts a WxpayEvent.
            if (resp.errCode == 0) {
                EventBus.getDefault().post(new WxpayEvent(true));
                finish();
            } else if (resp.errCode == -1) {
                ToastUtil.showToast(this, "签名错误或未注册APPID");
                finish();
            } else if (resp.errCode == -2) {
                ToastUtil.showToast(this, "取消支付");
                finish();
            } else {
                ToastUtil.showToast(this, "支付失败");
                finish();
            }
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }
}

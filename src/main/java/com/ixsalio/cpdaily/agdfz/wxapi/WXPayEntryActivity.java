/*
 * Receives WeChat SDK callbacks for payment. onCreate reads the app id stored under "wx_appid",
 * builds an IWXAPI and hands it the launching intent, which dispatches to onResp or onReq.
 * onNewIntent repeats that hand-off for later intents. onResp turns a payment result into either
 * an EventBus success event or a toast, then closes the activity.
 */
package com.ixsalio.cpdaily.agdfz.wxapi;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.kf5.sdk.system.utils.ToastUtil;
import com.module.basis.util.ui.UIUtils;
import com.tencent.mm.sdk.constants.ConstantsAPI;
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
     * Key passed to AppUtils.getMetaString. An empty or missing value stops onCreate before the
     * API is built.
     */
    private final String WX_APPID = "wx_appid";

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String appId = AppUtils.getMetaString(UIUtils.getContext(), WX_APPID);

        if(TextUtils.isEmpty(appId)) {
            ToastUtil.showToast(this, "微信支付暂未开通");
            // Returning here leaves api null, so onNewIntent skips later intents, and finish is
            // not called.
            return;
        }

        api = WXAPIFactory.createWXAPI(this, appId);

        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest intent before the SDK parses it.
        setIntent(intent);
        if (api != null) {
            api.handleIntent(intent, this);
        }
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onResp(BaseResp resp) {
        // Only payment responses are handled. Success posts WxpayEvent(true) before closing.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                EventBus.getDefault().post(new WxpayEvent(true));
                finish();
            } else if (resp.errCode == BaseResp.ErrCode.ERR_COMM) {
                ToastUtil.showToast(this, "签名错误或未注册APPID");
                finish();
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                ToastUtil.showToast(this, "取消支付");
                finish();
            } else {
                ToastUtil.showToast(this, "支付失败");
                finish();
            }
        }
    }

    /**
     * Requests coming from WeChat are ignored.
     */
    @Override
    public void onReq(BaseReq baseReq) {
    }
}

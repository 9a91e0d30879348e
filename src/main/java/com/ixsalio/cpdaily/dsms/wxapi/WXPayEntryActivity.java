/*
 * Handles the callback from WeChat after a payment attempt. onCreate looks up the app id in
 * manifest meta-data, creates the SDK handle and lets it parse the intent that opened the
 * activity, which leads to onResp. onNewIntent passes on any later intent in the same way. A
 * successful payment is posted as WxpayEvent(true) on the default EventBus; each other result
 * shows a ToastUtil message, and every pay result closes the activity.
 */
package com.ixsalio.cpdaily.dsms.wxapi;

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

    private IWXAPI api;
    /**
     * Meta-data key under which the app id is stored, not the id itself.
     */
    private final String WX_APPID = "wx_appid";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null or empty value here means no id is configured, and the else branch runs.
        String wxAppKey = AppUtils.getMetaString(UIUtils.getContext(),WX_APPID);
        if(!TextUtils.isEmpty(wxAppKey)){
            api = WXAPIFactory.createWXAPI(this, wxAppKey);
            // The SDK reads the starting intent and replies through onReq or onResp on this same
            // object.
            api.handleIntent(getIntent(), this);
        } else {
            // No handle is created on this path, leaving api null for onNewIntent to check.
            ToastUtil.showToast(this, "微信支付暂未开通");
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent would keep returning the intent that first opened the
        // activity.
        setIntent(intent);
        if (api != null) {
            api.handleIntent(intent, this);
        }
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onResp(BaseResp resp) {
        // Only pay responses are handled, and only ERR_OK posts an event.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if(resp.errCode == BaseResp.ErrCode.ERR_OK){
                EventBus.getDefault().post(new WxpayEvent(true));
                this.finish();
            } else if(resp.errCode == BaseResp.ErrCode.ERR_COMM){//签名错误、未注册APPID、项目设置APPID不正确、注册的APPID与设置的不匹配、其他异常等
                ToastUtil.showToast(this, "签名错误或未注册APPID");
                this.finish();
            } else if(resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL){
                ToastUtil.showToast(this, "取消支付");
                this.finish();
            } else{
                ToastUtil.showToast(this, "支付失败");
                this.finish();
            }
        }
    }

    /**
     * Requests from WeChat are ignored.
     */
    @Override
    public void onReq(BaseReq baseReq) {
    }

}

/*
 * Receives the WeChat Pay result and turns it into a toast or an EventBus event. onCreate builds
 * the SDK handle from a manifest meta-data app id and hands it the launching intent. onNewIntent
 * repeats that for later intents, and the SDK calls back onResp, which finishes the activity once
 * a pay response arrives.
 */
package com.ixsalio.cpdaily.hfjksyxx.wxapi;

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

public class WXPayEntryActivity extends AppCompatActivity implements IWXAPIEventHandler{

	/**
	 * Key of the manifest meta-data entry, not the app id itself.
	 */
	private final String WX_APPID = "wx_appid";
	private IWXAPI api;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

			String wxAppId = AppUtils.getMetaString(UIUtils.getContext(),WX_APPID);
			// Without an id, api stays null, so onNewIntent later handles nothing and onResp is
			// never reached.
			if (TextUtils.isEmpty(wxAppId)){
				ToastUtil.showToast(this, "微信支付暂未开通");
				return;
			}

			api = WXAPIFactory.createWXAPI(this, wxAppId);
			api.handleIntent(getIntent(), this);

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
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

			if (resp.errCode == 0){
				// Only success posts an event; the failure branches just show a toast, so
				// subscribers hear nothing on cancel or error.
				EventBus.getDefault().post(new WxpayEvent(true));
				finish();
			}else if(resp.errCode == BaseResp.ErrCode.ERR_COMM){
				ToastUtil.showToast(this, "签名错误或未注册APPID");
				finish();
			}else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL){
				ToastUtil.showToast(this, "取消支付");
				finish();
			}else{
				ToastUtil.showToast(this, "支付失败");
				finish();
			}
		}

	}

	/**
	 * Requests coming from WeChat are ignored.
	 */
	@Override
	public void onReq(BaseReq req) {}
}

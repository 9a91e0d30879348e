/*
 * Receives WeChat payment results for the app. onCreate reads the configured app id, creates the
 * IWXAPI client and lets it process the launch intent, and onNewIntent lets it process intents
 * that reach the existing instance. The SDK reports back through onResp, which reacts only to pay
 * responses and finishes the activity for each of them.
 */
package com.ixsalio.cpdaily.qshp.wxapi;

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

public class WXPayEntryActivity extends MvpActivity implements IWXAPIEventHandler{
	
	private IWXAPI api;
	private final String WX_APPID= "wx_appid";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		String wxappid = AppUtils.getMetaString(UIUtils.getContext(), WX_APPID);
		// Returns before creating the client, so api remains null.
		if(TextUtils.isEmpty(wxappid)){
			ToastUtil.showToast(this, "应用未配置wxappid");
			return;
		}
		api = WXAPIFactory.createWXAPI(this, wxappid);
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
		// Responses of any other type fall through and leave the activity open.
		int type = resp.getType();
		// 5: response to a WeChat pay request
		if(type == 5){
			if(resp.errCode == 0){
				EventBus.getDefault().post(new WxpayEvent(true));
				finish();
			}else if(resp.errCode == -1){
				toast("签名错误或未注册APPID");
				finish();
			}else if(resp.errCode == -2){
				// An errCode of -2 means the user cancelled, so a cancelled-payment message is
				// shown.
				toast("取消支付");
				finish();
			}else{
				toast("支付失败");
				finish();
			}
		}
	}

	@Override
	public void onReq(BaseReq req) {

	}

}

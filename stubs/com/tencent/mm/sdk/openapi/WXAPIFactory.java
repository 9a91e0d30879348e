// Stand-in for the old WeChat open SDK (com.tencent.mm.sdk.openapi.WXAPIFactory). WeChat and its pay service can't be had (billing):
// a payment request is answered unpaid (ERR_COMM) to the app's own wxapi.WXPayEntryActivity, as WeChat would answer it.
package com.tencent.mm.sdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

/**
 * Payment requests never reach a pay service. sendReq starts the app's own activity whose name
 * ends in .wxapi.WXPayEntryActivity, carrying ERR_COMM in private extras, and handleIntent turns
 * those extras back into a PayResp for the handler. Any other request type, or no such activity,
 * makes sendReq return false, and checkSignature is ignored.
 */
public class WXAPIFactory {
    private static final String EXTRA_ERR_CODE = "wx_stand_in_err_code";
    private static final String EXTRA_ERR_STR = "wx_stand_in_err_str";

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return id != null && !id.isEmpty();
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (!(req instanceof PayReq)) {
                    return false;
                }
                ComponentName entry = payEntry(context);
                if (entry == null) {
                    return false;
                }
                Intent intent = new Intent().setComponent(entry)
                        .putExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_COMM)
                        .putExtra(EXTRA_ERR_STR, "WeChat pay is not available")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
                    return false;
                }
                PayResp resp = new PayResp();
                resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_COMM);
                resp.errStr = intent.getStringExtra(EXTRA_ERR_STR);
                handler.onResp(resp);
                return true;
            }
        };
    }

    private static ComponentName payEntry(Context context) {
        try {
            ActivityInfo[] activities = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
            if (activities != null) {
                for (ActivityInfo info : activities) {
                    if (info.name.endsWith(".wxapi.WXPayEntryActivity")) {
                        return new ComponentName(context.getPackageName(), info.name);
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return null;
    }
}

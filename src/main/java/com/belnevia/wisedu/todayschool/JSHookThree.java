/*
 * Bridges a web page to the native app: each method marked @JavascriptInterface can be called by
 * scripts in the WebView this object is attached to. Most calls either forward to the host
 * activity (often only when it is an AppServiceActivityTwo), start another screen, or read cached
 * login data. Audio recording, file upload, screen capture and Alipay/WeChat payment do their work
 * away from the page, then report back by running javascript: functions in the same WebView. Work
 * done on worker threads returns through mHandler, and WeChat payment results arrive as a
 * WxpayEvent on OnWXpaySuccess, which fires only while this object is registered with EventBus.
 */
package com.belnevia.wisedu.todayschool;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;

import com.alipay.sdk.app.PayTask;
import com.kf5.sdk.im.utils.AudioManager;
import com.kf5.sdk.system.utils.ToastUtil;
import com.kf5.sdk.system.widget.ProgressDialog;
import com.module.basis.system.cache.db.CacheFactory;
import com.module.basis.ui.activity.BaseActivity;
import com.module.basis.util.log.LogUtil;
import com.module.basis.util.net.NetWorkUtil;
import com.module.basis.util.sp.SPCacheUtil;
import com.module.basis.util.string.StringUtil;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.belnevia.widget.gallery.PhotoActivity;
import com.belnevia.widget.utils.DeviceUtil;
import com.belnevia.widget.utils.permission.PermissionHelper;
import com.belnevia.widget.utils.permission.PermissionUtils;
import com.belnevia.wisedu.activity.ScanActivity;
import com.belnevia.wisedu.campus.config.PageHelper;
import com.belnevia.wisedu.campus.manager.SystemManager;
import com.belnevia.wisedu.plus.ui.common.ContainerActivity;
import com.belnevia.wisedu.plus.ui.home.HomeActivity;
import com.belnevia.wisedu.plus.utils.LoginV5Helper;
import com.belnevia.wisedu.todayschool.alilive.live.util.AliLiveUtil;
import com.belnevia.wisedu.todayschool.event.WxpayEvent;
import com.belnevia.wisedu.todayschool.holder.TabWebHolder;
import com.belnevia.wisedu.todayschool.lccode.LCHelper;
import com.belnevia.wisedu.todayschool.pay.PayResult;
import com.belnevia.wisedu.todayschool.view.activity.AppServiceActivityTwo;
import com.belnevia.wisedu.todayschool.view.fragment.NoAssociateClassFragment;
import com.belnevia.wisedu.user.utils.Goto;
import com.belnevia.wisedu.utils.ImageStoreUtils;
import com.ixsalio.http.constants.Constants;
import com.ixsalio.http.model.AlipayBean;
import com.ixsalio.http.model.AssociateClassBean;
import com.ixsalio.http.model.WxPayBean;
import com.ixsalio.http.rxjava.RetrofitManage;
import com.ixsalio.http.rxjava.TransformUtils;

import java.io.File;
import java.util.List;
import java.util.Map;

import me.rosuh.filepicker.config.FilePickerManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;

public class JSHookThree {
    /**
     * Built once, when the class loads, from the external storage root plus "AUDIO_RECORD" and a
     * trailing separator; with a root of /storage/emulated/0 it becomes
     * /storage/emulated/0/AUDIO_RECORD/. Both startRecord and stopRecord pass this same directory
     * to AudioManager.getInstance.
     */
    public static final String AUDIO_SAVE_DIR = Environment.getExternalStorageDirectory().getPath() + File.separator
            + "AUDIO_RECORD" + File.separator;

    private static final String WX_APPID ="wx_appid";
    /**
     * Message code for upload results in mHandler; it must stay distinct from 1001, which that
     * handler reads as an Alipay result.
     */
    private static final int UPLOAD_AUDIO_RECORD = 1002;
    /**
     * Host activity: used to start screens, to finish itself on logout or identity change, and
     * cast to AppServiceActivityTwo to forward page commands.
     */
    private final Activity mContext;
    /**
     * Target of every javascript: callback sent back to the page (payment refresh, recording
     * result, capture result).
     */
    private final WebView mWebview;
    /**
     * Set only by the three-argument constructor; stays null otherwise, so isWebViewCanBack must
     * check it before use.
     */
    private TabWebHolder tabWebHolder;
    /**
     * Shared between uplaodRecord, which creates and shows it, and the upload listener, which
     * dismisses it; each upload replaces the previous instance.
     */
    private ProgressDialog progressDialog;

    /**
     * Use when the page is not hosted in a tab; isWebViewCanBack then does nothing.
     */
    public JSHookThree(Activity mContext, WebView mWebview) {
        this.mContext = mContext;
        this.mWebview = mWebview;
    }

    public JSHookThree(Activity mContext, WebView mWebview, TabWebHolder tabHolder) {
        this.mContext = mContext;
        this.mWebview = mWebview;
        this.tabWebHolder = tabHolder;
    }

    @JavascriptInterface
    public void call(long mobilePhone) {
        // The number arrives as a long, so any leading zero is lost before it reaches the dialer:
        // 12345 becomes "tel:12345". ACTION_DIAL only opens the dialer with the number filled in
        // and places no call.
        String phoneNumber = String.valueOf(mobilePhone);
        Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        mContext.startActivity(callIntent);
    }

    @JavascriptInterface
    public void openImage(String val) {
        // An empty or null URL is ignored. The viewer opens on the foreground activity rather than
        // mContext, with index 0 as the image shown first.
        if (StringUtil.isNotEmpty(val)) {
            PhotoActivity.openPhotoAlbum(BaseActivity.getForegroundActivity(), new String[]{val}, null, 0);
        }
    }

    @JavascriptInterface
    public void openImage(int position, String val[]) {
        // An empty array opens nothing; position picks which entry the viewer shows first.
        if (val.length > 0) {
            PhotoActivity.openPhotoAlbum(BaseActivity.getForegroundActivity(), val, null, position);
        }
    }

    /**
     * 跳转到视频直播或回播
     * @param roomId
     * @param cover
     * @param title
     * @param desc
     * @param type
     * @param channelIds
     * @param isBuy
     * @param isHide
     * @param status
     * @param rtsUrl
     * @param liveId
     */
    @JavascriptInterface
    public void openRtsRoom(String roomId, String cover, String title, String desc, int type, String channelIds, String isBuy, String isHide, int status, String rtsUrl, String liveId) {
        // 首页中未登录且未购买时，提示先登录
            if (mContext instanceof HomeActivity) {
                // The login check applies only on the home screen: there, a user who is not logged
                // in may enter only when isBuy is "1"; with isBuy "0" they get a toast and nothing
                // opens.
                if (!CacheFactory.loadSpCache("is_login", boolean.class, false)) {
                    if (!isBuy.equals("1")) {
                        ToastUtil.showToast(mContext, "请先登录，再观看直播");
                        return;
                    }
                }
            }

        // Every path below needs a cached user id; when it is empty, the page gets only a toast.
        String userId = (String) CacheFactory.loadSpCache("user_id", String.class, null);
        if (TextUtils.isEmpty(userId)) {
            ToastUtil.showToast(mContext, "未获取到userId");
        } else{
            // A real user signs in to LC with their own id before entering the room, so the room
            // sees the same id.
            if(!userId.equals("guest")){
                LCHelper.loginLC(userId);
                AliLiveUtil.enterRoom(mContext,roomId,cover,title,desc,type,channelIds,userId,isBuy,rtsUrl ,liveId,isHide,status);
            }else{
                // A guest may enter only rooms of type 2 or 3 whose isBuy ends in "1"; any other
                // guest request returns without a message.
                if(userId.equals("guest")&& (type==2||type==3)&& isBuy.endsWith("1")){
                    // Appending the current time in milliseconds gives each guest entry its own
                    // id, such as "guest" followed by that time, rather than a shared "guest".
                    String tempUserId=userId+System.currentTimeMillis();
                    LCHelper.loginLC(tempUserId);
                    //游客进入
                    AliLiveUtil.enterRoom(mContext,roomId,cover,title,desc,type,channelIds,tempUserId,isBuy,rtsUrl ,liveId,isHide,status);
                }
            }

        }


    }

    /**
     * 显示标题栏右侧的按钮
     * @param roleName
     * @param url
     * @param title
     */
    @JavascriptInterface
    public void showMenu(String roleName, String url, String title) {
        // Forwarded only when the host is AppServiceActivityTwo; on any other host the call does
        // nothing.
        if (mContext instanceof AppServiceActivityTwo) {
            ((AppServiceActivityTwo) mContext).showMenu(roleName, url, title);
        }
    }

    /**
     * 显示标题栏右侧的按钮
     *
     * @param title
     * @param msg
     */
    @JavascriptInterface
    public void showMenu(String title, String msg) {
        // The two arguments fill the first two positions of the three-argument showMenu, so title
        // is passed as roleName and msg as url, with an empty title.
        if (mContext instanceof AppServiceActivityTwo) {
            ((AppServiceActivityTwo) mContext).showMenu(title, msg, "");
        }
    }

    @JavascriptInterface
    public void hideMenu() {
        if (mContext instanceof AppServiceActivityTwo) {
            ((AppServiceActivityTwo) mContext).hideMenu();
        }
    }

    @JavascriptInterface
    public void jumpWebPage(String url) {
        // Opens the URL in a new AppServiceActivityTwo on top of the current one, passed as the
        // "openUrl" extra.
        Intent intent = new Intent(mContext, AppServiceActivityTwo.class);
        intent.putExtra("openUrl",url);
        mContext.startActivity(intent);
    }

    @JavascriptInterface
    public void login() {
        // Logs out first, then closes the current screen.
        SystemManager.getInstance().logout();
        mContext.finish();
    }

    @JavascriptInterface
    public void startRecord() {
        // Bridge methods are called on a WebView background thread, so the permission check, the
        // permission request and the recorder start are moved to the UI thread.
        mContext.runOnUiThread(new Runnable() {
            @SuppressLint("WrongConstant")
            @Override
            public void run() {
                // With permission, recording starts at once; otherwise a rationale dialog is
                // offered and recording starts only in onGranted. A denial does nothing, so the
                // page receives no callback in that case.
                if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                    AudioManager.getInstance(AUDIO_SAVE_DIR).prepareAudio();
                } else {
                    PermissionUtils.permission(Manifest.permission.RECORD_AUDIO)
                            .rationale(new PermissionUtils.OnRationaleListener() {
                                @Override
                                public void rationale(PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
                                    PermissionHelper.showRationaleDialog(shouldRequest, "录音", null);
                                }
                            }).callback(new PermissionUtils.FullCallback() {
                        @Override
                        public void onGranted(List<String> permissionsGranted) {
                            AudioManager.getInstance(AUDIO_SAVE_DIR).prepareAudio();
                        }

                        @Override
                        public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {

                        }
                    }).request();
                }
            }
        });


    }

    @JavascriptInterface
    public void stopRecord() {
        // Runs on the UI thread; the recorder is released before its current file path is read and
        // uploaded, so the upload happens only after recording has stopped.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //录音结束
                AudioManager.getInstance(AUDIO_SAVE_DIR).release();
                //上传录音
                uplaodRecord(AudioManager.getInstance(AUDIO_SAVE_DIR).getCurrentFilePath());
            }
        });
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
        @Override
        public void handleMessage(Message msg) {
            // 1001 carries the Alipay result map from payAlipay; UPLOAD_AUDIO_RECORD carries the
            // uploaded URL, or null, from uplaodRecord. Other codes are ignored.
            switch (msg.what) {
                case 1001:
                    // 支付宝返回此次支付结果
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResultStatus();
                    // Only the status "9000" counts as success; any other status, including null,
                    // shows "支付失败".
                    if (TextUtils.equals(resultInfo, "9000")) {
                        Toast.makeText(mContext, "支付成功", Toast.LENGTH_SHORT).show();
                        // 支付成功后的操作
                        refreshAfterPay();
                        // On success the page gets two calls in order: jump() from
                        // refreshAfterPay, then refreshMoney(). Below KitKat, evaluateJavascript
                        // does not exist, so loadUrl is used there instead.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                            mWebview.loadUrl("javascript:refreshMoney()");
                        } else {
                            mWebview.evaluateJavascript("javascript:refreshMoney()", new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String value) {
                                }
                            });
                        }
                    } else {
                        // 其他值就可以判断为支付失败
                        Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case UPLOAD_AUDIO_RECORD:
                    String url = (String) msg.obj;
                    // A null URL means the upload gave no address, and the page's getRecordError()
                    // runs; otherwise the URL is passed to getRecordFile as a single-quoted
                    // string.
                    if (url == null) {
                        mWebview.loadUrl("javascript:getRecordError()");
                    } else {
                        mWebview.loadUrl("javascript:getRecordFile('" + url + "')");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Shows a blocking dialog, uploads the file on a new thread and hands the resulting URL to
     * mHandler, which passes it to the page.
     */
    private void uplaodRecord(String filePath) {
        // An empty or null path returns at once; no dialog is shown and the page gets no callback.
        if(!StringUtil.isNotEmpty(filePath))return;
        // With no network, only a toast is shown and nothing is uploaded.
        if (!NetWorkUtil.isNetWorkAvailable()) {
            ToastUtil.showToast(mContext, "网络不可用");
            return;
        }
        progressDialog = new ProgressDialog(mContext);
        // Not cancelable, so the dialog stays up until the upload listener dismisses it in onError
        // or onFinish.
        progressDialog.setCancelAble(false);
        progressDialog.setContent("上传录音中");
        progressDialog.show();
        final File file = new File(filePath);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // upload returns the URL directly, so the call runs on its own thread rather than
                // the UI thread; its listener only closes the dialog.
                String url = new UploadHelper().upload(file, new UploadHelper.OnUploadListener() {
                    @Override
                    public void onError() {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onFinish(String response) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }
                });
                // The message is sent whether or not the upload worked; a null url makes the
                // handler call getRecordError().
                Message message = Message.obtain();
                message.what = UPLOAD_AUDIO_RECORD;
                message.obj = url;
                mHandler.sendMessage(message);
            }
        }).start();
    }

    @JavascriptInterface
    public void finishPage() {
        // Runs on the UI thread, and only when the host is AppServiceActivityTwo; any other host
        // ignores the call.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mContext instanceof AppServiceActivityTwo) {
                    ((AppServiceActivityTwo) mContext).finishPage();
                }
            }
        });
    }


    /**
     * 申请缴费-支付宝
     * @param userId
     * @param orderId
     * @param typeFococode
     * @param money
     */
    @JavascriptInterface
    public void aliPay(String userId,String orderId,String typeFococode, String money) {
        // The server builds the Alipay order string. Only a return code of 1 goes on to payAlipay,
        // with getData().getHtml() as the order string; other codes end silently, and a request
        // error logs the error and shows "支付失败".
        RetrofitManage.getInstance().alipay(userId, orderId, typeFococode, money)
                .compose(TransformUtils.<AlipayBean>defaultSchedulers())
                .subscribe(new Subscriber<AlipayBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e(e.toString());
                        Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(AlipayBean model) {
                        if (model.getReturnCode() == 1) {
                            String paramStr = model.getData().getHtml();
                            payAlipay(paramStr);
                        }
                    }
                });
    }

    /**
     * 教材购买-支付宝
     * @param userId
     * @param bookId
     * @param money
     */
    @JavascriptInterface
    public void aliPayBook(String userId, String bookId,String money){
        // Same flow as aliPay, but the order comes from the textbook endpoint, keyed by bookId.
        RetrofitManage.getInstance().alipayBook(userId,bookId,money)
                .compose(TransformUtils.<AlipayBean>defaultSchedulers())
                .subscribe(new Subscriber<AlipayBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e(e.toString());
                        Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(AlipayBean model) {
                        if (model.getReturnCode() == 1) {
                            String paramStr = model.getData().getHtml();
                            payAlipay(paramStr);
                        }
                    }
                });
    }

    /**
     * 缴费-支付宝
     * @param userId
     * @param orderId
     * @param typeFococode
     * @param money
     */
    @JavascriptInterface
    public void aliPayJiaofei(String userId,String orderId,String typeFococode, String money) {
        // Same flow as aliPay, using the alipayJiaofei endpoint with the same four arguments.
        RetrofitManage.getInstance().alipayJiaofei(userId, orderId, typeFococode, money)
                .compose(TransformUtils.<AlipayBean>defaultSchedulers())
                .subscribe(new Subscriber<AlipayBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e(e.toString());
                        Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(AlipayBean model) {
                        if (model.getReturnCode() == 1) {
                            String paramStr = model.getData().getHtml();
                            payAlipay(paramStr);
                        }
                    }
                });
    }

    /**
     * 申请缴费-微信支付
     * @param userId
     * @param orderId
     * @param typeFococode
     * @param money
     */
    @JavascriptInterface
    public void wechatPay(String userId,String orderId,String typeFococode, String money) {
        // A WeChat API object is created and registered for each call. The server then returns
        // prepay fields, which are copied into a PayReq and sent to WeChat. The payment result
        // does not come back here; it arrives later as a WxpayEvent handled by OnWXpaySuccess.
        final IWXAPI msgApi = WXAPIFactory.createWXAPI(mContext, Constants.WECHAT_APPID);
        msgApi.registerApp(Constants.WECHAT_APPID);

        RetrofitManage.getInstance().wxpay(userId, orderId, typeFococode, money, Constants.WECHAT_APPID)
                .compose(TransformUtils.<WxPayBean>defaultSchedulers())
                .subscribe(new Subscriber<WxPayBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e(e.toString());
                        Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(WxPayBean model) {
                        // Only a return code of 1 sends a request; any other code ends with no
                        // message to the user.
                        if (model.getReturnCode() == 1) {
                            WxPayBean.DataBean mData = model.getData();
                            PayReq request = new PayReq();
                            request.appId = mData.getAppid();
                            request.partnerId = mData.getPartnerid();
                            request.prepayId = mData.getPrepayid();
                            request.packageValue = mData.getPackageX();
                            request.nonceStr = mData.getNoncestr();
                            request.timeStamp = mData.getTimestamp();
                            request.sign = mData.getSign();
                            msgApi.sendReq(request);
                        }
                    }
                });
    }

    /**
     * 缴费-微信支付
     * @param userId
     * @param orderId
     * @param typeFococode
     * @param money
     */
    @JavascriptInterface
    public void wechatPayJiaofei(String userId,String orderId,String typeFococode, String money) {
        // Same flow as wechatPay, using the wxpayJiaofei endpoint; unlike wechatPay, a request
        // error here shows a toast without logging.
        final IWXAPI msgApi = WXAPIFactory.createWXAPI(mContext, Constants.WECHAT_APPID);
        msgApi.registerApp(Constants.WECHAT_APPID);

        RetrofitManage.getInstance().wxpayJiaofei(userId, orderId, typeFococode, money, Constants.WECHAT_APPID)
                .compose(TransformUtils.<WxPayBean>defaultSchedulers())
                .subscribe(new Subscriber<WxPayBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(WxPayBean model) {
                        if (model.getReturnCode() == 1) {
                            WxPayBean.DataBean mData = model.getData();
                            PayReq request = new PayReq();
                            request.appId = mData.getAppid();
                            request.partnerId = mData.getPartnerid();
                            request.prepayId = mData.getPrepayid();
                            request.packageValue = mData.getPackageX();
                            request.nonceStr = mData.getNoncestr();
                            request.timeStamp = mData.getTimestamp();
                            request.sign = mData.getSign();
                            msgApi.sendReq(request);
                        }
                    }
                });
    }

    /**
     * 教材购买-微信支付
     * @param userId
     * @param bookId
     * @param money
     */

    @JavascriptInterface
    public void wechatPayBook(String userId,String bookId,String money) {
        // Same flow as wechatPay, for textbooks keyed by bookId; a request error shows a toast
        // without logging.
        final IWXAPI msgApi = WXAPIFactory.createWXAPI(mContext, Constants.WECHAT_APPID);
        msgApi.registerApp(Constants.WECHAT_APPID);

        RetrofitManage.getInstance().wxpayBook(userId,bookId,money, Constants.WECHAT_APPID)
                .compose(TransformUtils.<WxPayBean>defaultSchedulers())
                .subscribe(new Subscriber<WxPayBean>() {
                    @Override
                    public void onCompleted() {

                    }
                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    @Override
                    public void onNext(WxPayBean model) {
                        if (model.getReturnCode() == 1) {
                            WxPayBean.DataBean mData = model.getData();
                            PayReq request = new PayReq();
                            request.appId = mData.getAppid();
                            request.partnerId = mData.getPartnerid();
                            request.prepayId = mData.getPrepayid();
                            request.packageValue = mData.getPackageX();
                            request.nonceStr = mData.getNoncestr();
                            request.timeStamp = mData.getTimestamp();
                            request.sign = mData.getSign();
                            msgApi.sendReq(request);
                        }
                    }
                });
    }
    /**
     * 展示评论的输入框
     *
     * @param dataUrl
     */
    @JavascriptInterface
    public void showInput(String dataUrl) {
        // Forwards the data URL to the host's comment input only when the host is
        // AppServiceActivityTwo.
        if (mContext instanceof AppServiceActivityTwo) {
            ((AppServiceActivityTwo) mContext).showInput(dataUrl);
        }
    }

    /**
     * 班级圈-翻转视图
     */
    @JavascriptInterface
    public void onClassCircleFlip() {
        if (mContext instanceof AppServiceActivityTwo) {
            ((AppServiceActivityTwo) mContext).onClassCircleFlip();
        }
    }

    /**
     * 首页-应用
     * @param url
     */
    @JavascriptInterface
    public void openUrlFromHome(String url){
        // An empty or null URL is ignored; otherwise Goto.gotoAppService opens the app service.
        if(!TextUtils.isEmpty(url)){
            Goto.gotoAppService(mContext,url);
        }
    }

    /**
     * 获取token
     * @return
     */
    @JavascriptInterface
    public String getToken(){
        // Reads the token from the cached cookie string. For "a=1; token=abc; b=2", splitting on
        // ";" and trimming gives "token=abc", and substring(6) removes the six characters of
        // "token=", leaving "abc". If several parts match, the last one wins; with no cookie or no
        // match, the result is "".
        String cookie = SPCacheUtil.getString("cookie", null);
        String token = "";
        if (TextUtils.isEmpty(cookie)) {
            return token;
        }
        String[] split = cookie.split(";");
        for (int i = 0; i < split.length; i++) {
            String s = split[i].trim();
            if (s.startsWith("token=")) {
                s = s.substring(6, s.length());
                token = s;
            }
        }
        return token;
    }
    /**
     * 获取校园id
     * @return
     */
    @JavascriptInterface
    public int getSchoolId(){
        // Returns -1 when no school id has been cached, so the page can tell that case apart from
        // a real id.
        int schoolId=SPCacheUtil.getInt("school_id",-1);
        return schoolId;
    }
    /**
     * 切换身份
     */
    @JavascriptInterface
    public void changeIdentity(){
        // The switch screen is opened before the current page is finished.
        LoginV5Helper.jump2SwitchIdentity(mContext);
        mContext.finish();
    }

    /**
     * 去消息中心
     */
    @JavascriptInterface
    public void toMessageCenter(){
        // Only closes the host activity; no other screen is started here.
        mContext.finish();
    }

//******************************************************  教师任务-start*********************************************************************//
    /**
     * 教师任务里的拍照
     */
    @JavascriptInterface
    public void taskPhotoForTeacher(){
        // Forwarded only when the host is AppServiceActivityTwo; other hosts ignore the call.
        if (mContext instanceof AppServiceActivityTwo) {
            ((AppServiceActivityTwo) mContext).taskPhotoForTeachers();
        }
    }

    /**
     * 教师任务里的外勤打卡
     */
    @JavascriptInterface
    public void taskWiFiForTeacher(){
        if (mContext instanceof AppServiceActivityTwo) {
            ((AppServiceActivityTwo) mContext).taskWiFiForTeachers();
        }
    }
//******************************************************  教师任务-end*********************************************************************//

    /**
     * 跳班主任APP我的班级
     */
    @JavascriptInterface
    public void jumpMyClassFragment(){
        // Proceeds only when a teacher id is cached and the user type is "T"; an unset type
        // defaults to "P", so the call then does nothing.
        String teacherId = CacheFactory.loadSpCache("teacher_id", String.class, null);
        String userType = CacheFactory.loadSpCache("user_type", String.class, "P");
        if(teacherId!=null){
            if(userType.equals("T")) {
                RetrofitManage.getInstance().getAssociateClass(teacherId).compose(TransformUtils.<AssociateClassBean>defaultSchedulers()).
                        subscribe(new Subscriber<AssociateClassBean>() {
                            @Override
                            public void onCompleted() {
                            }
                            @Override
                            public void onError(Throwable e) {
                                LogUtil.e(e.toString());
                                Toast.makeText(mContext, "获取班级信息失败", Toast.LENGTH_SHORT).show();
                            }
                            @Override
                            public void onNext(AssociateClassBean associateClassBean) {
                                // A non-empty class list opens the head-teacher screen; an empty
                                // one opens NoAssociateClassFragment inside ContainerActivity. A
                                // request error shows a toast.
                                if (associateClassBean.getData().size() > 0) {
                                    Goto.goBanZhuRenActivity(mContext);
                                }else{
                                    mContext.startActivity(ContainerActivity.getIntent(mContext, NoAssociateClassFragment.class));
                                }
                            }
                        });
            }
        }
    }


    /**
     * 改变webview回退逻辑 及 toolbar的显隐
     */
    @JavascriptInterface
    public void isWebViewCanBack(boolean status){
        // Has effect only when the three-argument constructor supplied a tab holder.
        if(tabWebHolder!=null){
            tabWebHolder.isWebViewCanBack(status);
        }
    }


    /**
     * 登录
     */
    @JavascriptInterface
    public void go2Login() {
        PageHelper.openLoginPage();
    }



    /**
     * 设置最多广播选中的图片数量
     * @param count
     * @param max
     */
    @JavascriptInterface
    public void setImgCount(int count,int max){
        // Passes the current and maximum image counts to the host; other hosts ignore the call.
        if(mContext instanceof AppServiceActivityTwo){
            ((AppServiceActivityTwo) mContext).setImgCount(count,max);
        }
    }

    /**
     * 获取设备信息
     * @return
     */
    @JavascriptInterface
    public String getDevice(){
        // Returns DeviceUtil.getDeviceSn for the host activity as a string to the calling script.
        return DeviceUtil.getDeviceSn(mContext);
    }
    /**
     * 扫一扫
     */
    @JavascriptInterface
    public void scan() {
        // Opens the scanner only from AppServiceActivityTwo; the scan result goes to that
        // activity's onActivityResult under request code 681, not to this class.
        if (mContext instanceof AppServiceActivityTwo) {
            Intent intent = new Intent(mContext, ScanActivity.class);
            mContext.startActivityForResult(intent, 681);
        }
    }
    /**
     * 当前页面截屏
     */
    @JavascriptInterface
    public void ScreenCapture() {
        // The bitmap is captured as soon as the posted task runs, and saving starts 1000 ms later.
        // The page then gets getCapture(1) if saving succeeded, or getCapture(0) if saveImage
        // threw.
        mWebview.post(() -> {
            //截屏
            Bitmap bitmap =ImageStoreUtils.INSTANCE.captureWebView(mContext,mWebview);
            mWebview.postDelayed(()->{
                // 保存图片
                try {
                    ImageStoreUtils.INSTANCE.saveImage(bitmap,mContext);
                    //保存成功
                    mWebview.loadUrl("javascript:getCapture(1)");
                } catch (Exception e){
                    //保存失败,回调
                    mWebview.loadUrl("javascript:getCapture(0)");
                    e.printStackTrace();
                }
            },1000);
        });
    }

    /**
     * 调起支付宝
     *
     * @param orderInfo 后台接口返回的订单信息
     */
    private void payAlipay(final String orderInfo) {
        // PayTask.payV2 blocks until the user finishes in the Alipay UI, so it runs on a new
        // thread. Its result map goes to mHandler as message 1001, where the success check and
        // page refresh happen on the handler's thread.
        Runnable payRunnable = () -> {
            PayTask alipay = new PayTask(mContext);
            Map<String, String> result = alipay.payV2(orderInfo, true);
            Message msg = new Message();
            msg.what = 1001;
            msg.obj = result;
            mHandler.sendMessage(msg);
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
    /**
     * 微信
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnWXpaySuccess(WxpayEvent event) {
        // Runs on the main thread, as set by ThreadMode.MAIN. Events with isPay() false are
        // ignored; a true event triggers the same page refresh as a successful Alipay payment.
        if(!event.isPay()){
            return;
        }
        // 处理事件
        refreshAfterPay();
    }
    /**
     * 判断是否有录音权限
     */
    @SuppressLint({"NewApi"})
    private void reqAudioRecord() {
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            startRecord();
        }
    }

    /**
     * 文件选择器
     */
    @JavascriptInterface
    public void selectFile(){

        // Single-choice picker; the chosen file is delivered to the host activity's
        // onActivityResult under request code 8877, not to this class or the page.
        FilePickerManager
                .INSTANCE
                .from(mContext)
                .enableSingleChoice()
                .forResult(8877);

    }


    private void refreshAfterPay() {
        // Shared refresh step after a payment succeeds, used by both the Alipay handler and
        // OnWXpaySuccess; it calls the page's jump() function.
        mWebview.loadUrl("javascript:jump()");
    }

    @JavascriptInterface
    public int getCapture(int i) {
        return i;
    }


}

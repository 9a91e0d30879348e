/*
 * Bridges a WebView page to native features: each @JavascriptInterface method can be called from
 * page script, and the class forwards those requests to the hosting Activity, starts other
 * screens, reads cached session values, records and uploads audio, or starts Alipay and WeChat
 * payments. Page script calls arrive on a WebView background thread, so any work that touches
 * views is moved to the UI thread through runOnUiThread, WebView.post or the mHandler field.
 * Results go back to the page by loading javascript: URLs such as refreshMoney, jump,
 * getRecordFile and getCapture. The Alipay and audio flows both use mHandler: a worker thread
 * produces a result, and the handler applies it to the WebView on the Looper thread.
 */
package com.belnevia.wisedu.todayschool;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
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
import com.belnevia.wisedu.todayschool.view.activity.AppServiceActivity;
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

public class JSHook {

    private static final String WX_APPID = "wx_appid";

    /**
     * Hosting Activity. It is the Context for intents, toasts and dialogs, the target of
     * runOnUiThread and finish, and it is checked with instanceof before any call that only
     * AppServiceActivity supports.
     */
    private final Activity mContext;
    /**
     * Page that receives every javascript: callback. Calls on it are made from the handler,
     * runOnUiThread or post, not from the script-calling thread.
     */
    private final WebView mWebview;
    /**
     * A new dialog is created for each upload in uplaodRecord and dismissed by that upload's
     * listener callbacks, so a later upload replaces the reference.
     */
    private ProgressDialog progressDialog;
    /**
     * Set only by the three-argument constructor. isWebViewCanBack does nothing while it is null.
     */
    private TabWebHolder tabWebHolder;
    /**
     * 录音存放文件夹
     */
    public static final String AUDIO_SAVE_DIR = Environment.getExternalStorageDirectory().getPath() + File.separator +
            "AUDIO_RECORD" + File.separator;
    /**
     * What codes for mHandler. SDK_PAY_FLAG carries the Alipay result map from payAlipay, and
     * UPLOAD_AUDIO_RECORD carries the uploaded file's URL, or null, from uplaodRecord.
     */
    private static final int SDK_PAY_FLAG = 1001;
    private static final int UPLOAD_AUDIO_RECORD = 1002;

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that builds this
     * JSHook. Results posted from worker threads reach the WebView on that thread, so construction
     * belongs on the main thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    // 支付宝回调
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // Only the status "9000" counts as success. Any other status, including null,
                    // shows the failure toast and leaves the page untouched.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(mContext, "支付成功", Toast.LENGTH_SHORT).show();
                        // refreshAfterPay queues javascript:jump() before refreshMoney, so the
                        // page gets the two scripts in that order.
                        refreshAfterPay();
                        // evaluateJavascript exists only from API 19 (KITKAT), so older devices
                        // fall back to loadUrl with the same script. The value returned by the
                        // script is ignored.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                            mWebview.loadUrl("javascript:refreshMoney()");
                        } else {
                            mWebview.evaluateJavascript("javascript:refreshMoney()", new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String s) {

                                }
                            });
                        }
                    } else {
                        Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case UPLOAD_AUDIO_RECORD:
                    // A null path means the upload produced no download URL, and the page is told
                    // through getRecordError instead.
                    String recordFilePath = (String) msg.obj;
                    if(recordFilePath == null){
                        mWebview.loadUrl("javascript:getRecordError()");
                    }else {
                        // The returned URL is placed inside single quotes as the argument. A
                        // returned value p makes the page run getRecordFile('p').
                        mWebview.loadUrl("javascript:getRecordFile" +
                                "('" + recordFilePath + "')");
                    }
                    break;
            }
        }
    };

    /**
     * Constructor without a tab holder. Calls to isWebViewCanBack then have no effect.
     */
    public JSHook(Activity activity, WebView webView) {
        this.mContext = activity;
        this.mWebview = webView;
    }

    public JSHook(Activity activity, WebView webView, TabWebHolder holder) {
        this.mContext = activity;
        this.mWebview = webView;
        this.tabWebHolder = holder;
    }

    //call PhoneNumber
    @JavascriptInterface
    public void call(long longPNumber) {
        // String.valueOf gives plain decimal digits, so 13800000000 becomes tel:13800000000.
        // ACTION_DIAL only opens the dialer with the number filled in and does not place the call.
        String pNumber = String.valueOf(longPNumber);
        Intent dial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + pNumber));
        mContext.startActivity(dial);
    }

    //open big Image Url
    @JavascriptInterface
    public void openImage(String url) {
        // A null or empty URL is ignored. Otherwise the single image opens at index 0, started
        // from the Activity that is in the foreground rather than from mContext.
        if (StringUtil.isNotEmpty(url)) {
            PhotoActivity.openPhotoAlbum(BaseActivity.getForegroundActivity(), new String[]{url}, null, 0);
        }
    }

    //large pictures
    @JavascriptInterface
    public void openImage(int i, String[] thumb) {
        // Opens the whole list at position i, which is passed through as given. An empty array
        // does nothing.
        if (thumb.length > 0) {
            PhotoActivity.openPhotoAlbum(BaseActivity.getForegroundActivity(), thumb, null, i);
        }
    }

    @JavascriptInterface
    public void openRtsRoom(String roomId, String subject, String coverUrl, String publishTime, int flow, String teacherName, String isCharge, String groupId, int roomSysType, String liveUrlPush, String liveUrlPull) {
        // Blocks the call only when the host is HomeActivity, the cached is_login flag is false
        // (missing counts as false), and isCharge is not "1". isCharge has equals called on it
        // here, so it must not be null.
        if ((mContext instanceof HomeActivity) && !CacheFactory.loadSpCache("is_login", boolean.class, false) && !isCharge.equals("1")) {
            ToastUtil.showToast(mContext, "请先登录，再观看直播");
            return;
        }
        // user_id decides the branch. An empty id aborts with a toast. A real id logs into LC and
        // enters the room under that id. "guest" enters only when flow is 2 or 3 and isCharge ends
        // with "1". Any other guest call returns with no feedback.
        String userName = CacheFactory.loadSpCache("user_id", String.class, null);
        if (TextUtils.isEmpty(userName)) {
            ToastUtil.showToast(mContext, "未获取到userId");
            return;
        } else if (!userName.equals("guest")) {
            LCHelper.loginLC(userName);
            AliLiveUtil.enterRoom(mContext, roomId, subject, coverUrl, publishTime, flow, teacherName, userName, isCharge, liveUrlPush, liveUrlPull, groupId, roomSysType);
        } else if (userName.equals("guest") && (flow == 2 || flow == 3) && isCharge.endsWith("1")) {
            // Each guest entry gets its own name by appending the current millisecond clock.
            // "guest" plus 1234567890 gives guest1234567890.
            String username = userName + System.currentTimeMillis();
            LCHelper.loginLC(username);
            AliLiveUtil.enterRoom(mContext, roomId, subject, coverUrl, publishTime, flow, teacherName, username, isCharge, liveUrlPush, liveUrlPull, groupId, roomSysType);
        }
    }

    //J->H5 showMenu
    @JavascriptInterface
    public void showMenu(String text, String callback, String menuText) {
        // Menu requests are passed on only when the host is an AppServiceActivity. Other hosts
        // silently ignore them.
        if(mContext instanceof AppServiceActivity){
            ((AppServiceActivity)mContext).showMenu(text, callback, menuText);
        }
    }

    //C->H5 showMenu
    @JavascriptInterface
    public void showMenu(String text, String iconUrl) {
        // The two-argument form passes an empty string as the third argument to the same host
        // method.
        if(mContext instanceof AppServiceActivity){
            ((AppServiceActivity)mContext).showMenu(text,iconUrl,"");
        }
    }

    //J->H5 hideMenu
    @JavascriptInterface
    public void hideMenu() {
        if(mContext instanceof AppServiceActivity){
            ((AppServiceActivity)mContext).hideMenu();
        }
    }

    @JavascriptInterface
    public void jumpWebPage(String linkUrl){
        // Opens a new AppServiceActivity with the link in the openUrl extra. The current page is
        // not finished.
        Intent intent=new Intent(mContext, AppServiceActivity.class);
        intent.putExtra("openUrl",linkUrl);
        mContext.startActivity(intent);
    }

    @JavascriptInterface
    public void login() {
        // Logs out first and then finishes the hosting Activity. This method does not start any
        // login screen itself.
        SystemManager.getInstance().logout();
        mContext.finish();
    }

    @JavascriptInterface
    public void startRecord(){
        // The permission check, the request dialog and AudioManager setup run on the UI thread,
        // because script calls arrive on another thread.
        mContext.runOnUiThread(new Runnable() {
            @SuppressLint("WrongConstant")
            @Override
            public void run() {
                // 0 is PackageManager.PERMISSION_GRANTED. When the permission is already granted,
                // recording starts at once. Otherwise the request shows a rationale dialog first,
                // and recording starts only from onGranted.
                if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.RECORD_AUDIO) == 0) {
                    AudioManager.getInstance(AUDIO_SAVE_DIR).prepareAudio();
                } else {
                    PermissionUtils.permission(Manifest.permission.RECORD_AUDIO).rationale(new PermissionUtils.OnRationaleListener() {
                        @Override
                        public void rationale(ShouldRequest shouldRequest) {
                            PermissionHelper.showRationaleDialog(shouldRequest, "录音", null);
                        }
                    }).callback(new PermissionUtils.FullCallback() {
                        @Override
                        public void onGranted(List<String> permissionsGranted) {
                            AudioManager.getInstance(AUDIO_SAVE_DIR).prepareAudio();
                        }

                        // On denial nothing happens, and the page gets no callback.
                        @Override
                        public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {

                        }
                    }).request();
                }
            }
        });
    }

    @JavascriptInterface
    public void stopRecord(){
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The recorder is released before its current file path is read, so the upload
                // gets a finished file.
                AudioManager.getInstance(AUDIO_SAVE_DIR).release();
                uplaodRecord(AudioManager.getInstance(AUDIO_SAVE_DIR).getCurrentFilePath());
            }
        });
    }

    private void uplaodRecord(String filePath){
        // With no recorded path, the method returns and sends no page callback. Without a network,
        // a toast is shown and the page again gets no callback.
        if (!StringUtil.isNotEmpty(filePath)) {
            return;
        }
        if (!NetWorkUtil.isNetWorkAvailable()) {
            ToastUtil.showToast(mContext, "网络不可用");
            return;
        }
        // A dialog the user cannot cancel is created here on the UI thread, because stopRecord
        // calls this method inside runOnUiThread.
        progressDialog = new ProgressDialog(mContext);
        progressDialog.setCancelAble(false);
        progressDialog.setContent("上传录音中");
        progressDialog.show();
        File file = new File(filePath);
        // helper.upload returns the download path synchronously, so it runs on a new thread. The
        // listener only dismisses the dialog, and the result is sent to mHandler, which updates
        // the WebView.
        new Thread(new Runnable() {
            @Override
            public void run() {
                UploadHelper helper = new UploadHelper();
                String downloadPath = helper.upload(file, new UploadHelper.OnUploadListener() {
                    @Override
                    public void onError() {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onFinish(String url) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }
                });
                // Message.obtain reuses a pooled message. obj stays null when upload produced no
                // path, and the handler turns that into getRecordError.
                Message msg = Message.obtain();
                msg.what = UPLOAD_AUDIO_RECORD;
                msg.obj = downloadPath;
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    //h5 request native close webview
    @JavascriptInterface
    public void finishPage() {
        // Closing goes through the UI thread and applies only to AppServiceActivity hosts. Other
        // hosts ignore the request.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(mContext instanceof AppServiceActivity){
                    ((AppServiceActivity)mContext).finishPage();
                }
            }
        });
    }


    /**
     * 宿舍支付宝支付
     */
    @JavascriptInterface
    public void aliPay(String orderTime, String orderType, String orderParams, String subject) {
        // The server builds the order. A returnCode of 1 passes data.html to payAlipay as the
        // order string for the SDK. Any other code ends with no toast, while request errors are
        // logged and show the failure toast.
        RetrofitManage.getInstance()
                .alipay(orderTime, orderType, orderParams, subject)
                .compose(TransformUtils.defaultSchedulers())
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
                    public void onNext(AlipayBean alipayBean) {
                        if (alipayBean.getReturnCode() == 1) {
                            String html = alipayBean.getData().getHtml();
                            payAlipay(html);
                        }
                    }
                });
    }

    /**
     * 无顶楼宿舍支付宝支付
     */
    @JavascriptInterface
    public void aliPayBook(String orderId, String totalFee, String orderType){
        // Same flow as aliPay, but the server identifies the order by id, fee and type instead of
        // time, params and subject.
        RetrofitManage.getInstance().alipayBook(orderId,totalFee, orderType)
                .compose(TransformUtils.<AlipayBean>defaultSchedulers())
                .subscribe(new Subscriber<AlipayBean>(){

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e(e.toString());
                        Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(AlipayBean alipayBean) {
                        if (alipayBean.getReturnCode() == 1) {
                            String html = alipayBean.getData().getHtml();
                            payAlipay(html);
                        }
                    }
                });
    }

    /**
     * 支付宝缴费支付
     */
    @JavascriptInterface
    public void aliPayJiaofei(String orderTime, String orderType, String orderParams, String subject) {
        // Same flow as aliPay, using the alipayJiaofei order endpoint with the same four
        // arguments.
        RetrofitManage.getInstance()
                .alipayJiaofei(orderTime, orderType, orderParams, subject)
                .compose(TransformUtils.defaultSchedulers())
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
                    public void onNext(AlipayBean alipayBean) {
                        if (alipayBean.getReturnCode() == 1) {
                            String html = alipayBean.getData().getHtml();
                            payAlipay(html);
                        }
                    }
                });
    }

    /**
     * The app id is registered with the WeChat API before the order request, so sendReq can later
     * hand over the signed request. This subscriber never reports completion. OnWXpaySuccess
     * refreshes the page when a WxpayEvent with isPay true is posted.
     */
    @JavascriptInterface
    public void wechatPay(String orderTime, String orderType, String orderParams, String subject) {
        IWXAPI msgApi = WXAPIFactory.createWXAPI(mContext, Constants.WECHAT_APPID);
        msgApi.registerApp(Constants.WECHAT_APPID);
        RetrofitManage.getInstance()
                .wxpay(orderTime, orderType, orderParams, subject, Constants.WECHAT_APPID)
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new Subscriber<WxPayBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(WxPayBean wxPayBean) {
                        if (wxPayBean.getReturnCode() == 1) {
                            // Every PayReq field is copied unchanged from the server's data block,
                            // including the sign computed over them. A returnCode other than 1
                            // sends nothing and shows no toast.
                            WxPayBean.DataBean data = wxPayBean.getData();
                            PayReq req = new PayReq();
                            req.appId = data.getAppid();
                            req.partnerId = data.getPartnerid();
                            req.prepayId = data.getPrepayid();
                            req.packageValue = data.getPackageX();
                            req.nonceStr = data.getNoncestr();
                            req.timeStamp = data.getTimestamp();
                            req.sign = data.getSign();
                            msgApi.sendReq(req);
                        }
                    }
                });
    }

    @JavascriptInterface
    public void wechatPayJiaofei(String orderTime, String orderType, String orderParams, String subject) {
        // Same flow as wechatPay, using the wxpayJiaofei order endpoint.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(mContext, Constants.WECHAT_APPID);
        msgApi.registerApp(Constants.WECHAT_APPID);
        RetrofitManage.getInstance()
                .wxpayJiaofei(orderTime, orderType, orderParams, subject, Constants.WECHAT_APPID)
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new Subscriber<WxPayBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(WxPayBean wxPayBean) {
                        if (wxPayBean.getReturnCode() == 1) {
                            WxPayBean.DataBean data = wxPayBean.getData();
                            PayReq req = new PayReq();
                            req.appId = data.getAppid();
                            req.partnerId = data.getPartnerid();
                            req.prepayId = data.getPrepayid();
                            req.packageValue = data.getPackageX();
                            req.nonceStr = data.getNoncestr();
                            req.timeStamp = data.getTimestamp();
                            req.sign = data.getSign();
                            msgApi.sendReq(req);
                        }
                    }
                });
    }

    /**
     * 无顶楼宿舍微信APP支付
     * @param orderId
     * @param totalFee
     * @param orderType
     */
    @JavascriptInterface
    public void wechatPayBook(String orderId, String totalFee, String orderType){
        // Same flow as wechatPay, with the order identified by id, fee and type.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(mContext, Constants.WECHAT_APPID);
        msgApi.registerApp(Constants.WECHAT_APPID);
        RetrofitManage.getInstance()
                .wxpayBook(orderId, totalFee, orderType, Constants.WECHAT_APPID)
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
                    public void onNext(WxPayBean wxPayBean) {
                        if (wxPayBean.getReturnCode() == 1){
                            WxPayBean.DataBean data = wxPayBean.getData();
                            PayReq req = new PayReq();
                            req.appId = data.getAppid();
                            req.partnerId = data.getPartnerid();
                            req.prepayId = data.getPrepayid();
                            req.packageValue = data.getPackageX();
                            req.nonceStr = data.getNoncestr();
                            req.timeStamp = data.getTimestamp();
                            req.sign = data.getSign();
                            msgApi.sendReq(req);
                        }
                    }
                });
    }

    @JavascriptInterface
    public void showInput(String value) {
        // The input request is passed on only when the host is an AppServiceActivity.
        if(mContext instanceof  AppServiceActivity){
            ((AppServiceActivity)mContext).showInput(value);
        }
    }

    @JavascriptInterface
    public void onClassCircleFlip() {
        if(mContext instanceof  AppServiceActivity){
            ((AppServiceActivity)mContext).onClassCircleFlip();
        }
    }

    @JavascriptInterface
    public void openUrlFromHome(String url) {
        // A null or empty URL is ignored.
        if (!TextUtils.isEmpty(url)) {
            Goto.gotoAppService(mContext, url);
        }
    }

    @JavascriptInterface
    public String getToken() {
        // Parses the cached cookie string. It splits on semicolons, trims each pair, and keeps the
        // text after "token=". With "a=1; token=abc; b=2" the result is "abc". If several token
        // pairs appear, the last one wins. With no cookie, or no token pair, the result is an
        // empty string.
        String token = "";

        String cookie = SPCacheUtil.getString("cookie", null);

        if (TextUtils.isEmpty(cookie)) {
            return token;
        }

        String[] split = cookie.split(";");

        for (String s : split) {
            String c = s.trim();
            if (c.startsWith("token=")) {
                // 6 is the length of the prefix "token=".
                token = c.substring(6);
            }
        }

        return token;
    }

    @JavascriptInterface
    public int getSchoolId() {
        // Returns -1 when no school id is cached.
        return SPCacheUtil.getInt("school_id", -1);
    }

    /**
     * H5身份切换
     */
    @JavascriptInterface
    public void changeIdentity() {
        // Starts the identity switch before finishing the current page.
        LoginV5Helper.jump2SwitchIdentity(mContext);
        mContext.finish();
    }

    /**
     * H5原生消息切换
     */
    @JavascriptInterface
    public void toMessageCenter(){
        // Only finishes the hosting Activity. No message screen is started here.
        mContext.finish();
    }

    /**
     * H5教工任务拍照
     */
    @JavascriptInterface
    public void taskPhotoForTeacher() {
        if(mContext instanceof  AppServiceActivity){
            ((AppServiceActivity)mContext).taskPhotoForTeachers();
        }
    }

    @JavascriptInterface
    public void jumpMyClassFragment() {
        // Only teachers continue. user_type defaults to "P" when missing, and a missing teacher_id
        // also ends the call with no feedback.
        String teacherId = CacheFactory.loadSpCache("teacher_id", String.class, null);
        String role = CacheFactory.loadSpCache("user_type", String.class, "P");
        if (teacherId != null && role.equals("T")) {
            RetrofitManage.getInstance().getAssociateClass(teacherId)
                    .compose(TransformUtils.<AssociateClassBean>defaultSchedulers())
                    .subscribe(new Subscriber<AssociateClassBean>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            Toast.makeText(mContext, "获取班级信息失败", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onNext(AssociateClassBean associateClassBean) {
                            // A non-empty class list opens the class-teacher screen. An empty list
                            // opens NoAssociateClassFragment inside ContainerActivity. A request
                            // error shows a toast.
                            if (associateClassBean.getData().size() > 0) {
                                Goto.goBanZhuRenActivity(mContext);
                            } else {
                                mContext.startActivity(ContainerActivity.getIntent(mContext, NoAssociateClassFragment.class));
                            }
                        }
                    });
        }
    }

    @JavascriptInterface
    public void isWebViewCanBack(boolean isCanBack){
        // The page reports whether it can navigate back. This is passed on only when a tab holder
        // was supplied.
        if(tabWebHolder != null){
            tabWebHolder.isWebViewCanBack(isCanBack);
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
     * 多图分享
     * index：下标
     * total：总长度
     */
    @JavascriptInterface
    public void setImgCount(int index, int total){
        // The index and total from the page go to the host only when it is an AppServiceActivity.
        if(mContext instanceof AppServiceActivity){
            ((AppServiceActivity)mContext).setImgCount(index,total);
        }
    }

    /**
     * 获取设备号
     * @return 设备号
     */
    @JavascriptInterface
    public String getDevice(){
        return DeviceUtil.getDeviceSn(mContext);
    }

    /**
     * 扫码
     */
    @JavascriptInterface
    public void scan() {
        // Only AppServiceActivity hosts launch the scanner. The result comes back to that
        // Activity's onActivityResult under request code 681, not to this class.
        if (mContext instanceof AppServiceActivity){
            Intent intent = new Intent(mContext, ScanActivity.class);
            mContext.startActivityForResult(intent, 681);
        }
    }

    /**
     * 截屏保存
     */
    @JavascriptInterface
    public void ScreenCapture(){
        // The capture runs on the WebView's thread through post. Saving is delayed by 1000 ms. The
        // page gets getCapture(1) once saving returns, or getCapture(0) when saveImage throws.
        mWebview.post(() -> {
            Bitmap bitmap = ImageStoreUtils.INSTANCE.captureWebView(mContext, mWebview);
            mWebview.postDelayed(() -> {
                try {
                    ImageStoreUtils.INSTANCE.saveImage(bitmap, mContext);
                    mWebview.loadUrl("javascript:getCapture(1)");
                } catch (Exception e) {
                    mWebview.loadUrl("javascript:getCapture(0)");
                    e.printStackTrace();
                }
            }, 1000);
        });
    }

    /**
     * 选择文件
     */
    @JavascriptInterface
    public void selectFile(){
        // Opens a single-choice file picker. The selection is delivered to the hosting Activity
        // under request code 8877.
        FilePickerManager.INSTANCE.from(mContext)
                .enableSingleChoice()
                .forResult(8877);
    }

    @JavascriptInterface
    public int getCapture(int type){
        // Returns its argument unchanged.
        return type;
    }

    /**
     * payV2 blocks until the user leaves the Alipay flow, so it runs on a new thread. The true
     * argument asks the SDK to show its loading view. The result map goes to mHandler under
     * SDK_PAY_FLAG.
     */
    private void payAlipay(final String sign) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(mContext);
                Map<String, String> result = alipay.payV2(sign, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * EventBus delivers this on the main thread, so loadUrl can be called directly. Events with
     * isPay false are ignored, and events arrive only while this object is registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnWXpaySuccess(WxpayEvent wxpayEvent) {
        boolean pay = wxpayEvent.isPay();
        if (pay) {
            refreshAfterPay();
        }
    }

    private void reqAudioRecord(){
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.RECORD_AUDIO) != 0) {
        } else {
            startRecord();
        }
    }

    /**
     * Shared by the Alipay handler and OnWXpaySuccess to run the page's jump() function after a
     * successful payment.
     */
    private void refreshAfterPay() {
        mWebview.loadUrl("javascript:jump()");
    }
}

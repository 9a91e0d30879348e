/*
 * Gates and launches entry into a live room. enterRoom checks the cached login flag, checks the
 * whiteboard token when liveType is 0, and requests camera and audio permissions. Once they are
 * granted, it either goes straight to showAuthInfo or first calls loginAli, which fetches RTC auth
 * data over HTTP and then calls showAuthInfo. showAuthInfo picks the activity from liveType and
 * passes every value through a Bundle. No state is shared: each call threads its own parameters
 * through the chain.
 */
package com.belnevia.wisedu.todayschool.alilive.live.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.kf5.sdk.system.utils.ToastUtil;
import com.kf5.sdk.system.widget.ProgressDialog;
import com.module.basis.system.cache.db.CacheFactory;
import com.belnevia.widget.utils.permission.PermissionHelper;
import com.belnevia.wisedu.todayschool.alilive.live.AliRtcConstants;
import com.belnevia.wisedu.todayschool.alilive.live.activity.LiveActivity;
import com.belnevia.wisedu.todayschool.alilive.live.activity.StreamLiveActivity;
import com.belnevia.wisedu.todayschool.alilive.live.bean.RTCAuthInfo;
import com.belnevia.wisedu.todayschool.alilive.live.network.AliRtcWebUtils;
import com.belnevia.wisedu.todayschool.alilive.netless.NetlessAPI;
import com.ixsalio.http.model.CallTheRollBean;
import com.ixsalio.http.rxjava.RetrofitManage;
import com.ixsalio.http.rxjava.TransformUtils;

import java.util.HashMap;

import rx.Subscriber;

public class AliLiveUtil {
    @SuppressLint("WrongConstant")
    public static void enterRoom(Context context, String mChannelId, String roomId, String roomName, String creator, int liveStatus, String courseId, String username, String status, String uuid, String roomToken, String liveUrl, int liveType){
        // A missing cache entry defaults to false, so it counts as logged out.
        boolean is_login = (boolean) CacheFactory.loadSpCache("is_login", boolean.class, false);
        // Entry is refused only when the user is logged out and status is not "1". A status of "1"
        // passes even when logged out.
        if(!is_login&&!status.equals("1")){
            ToastUtil.showToast(context,"您尚未登录");
            return;
        }
        // The whiteboard token is checked only for liveType 0. validateToken returns its answer
        // directly, so the check finishes before permissions are requested.
        if (liveType==0){
            //验证token是否可用
            if (!new NetlessAPI().validateToken()){
                ToastUtil.showToast(context,"白板Token不可用");
                return;
            }
        }
        //获取摄像头以及麦克风权限
        String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS};
        // Routing happens only after the permissions are granted. On denial the listener is empty,
        // so nothing opens and no message is shown.
        PermissionHelper.request(new PermissionHelper.OnPermissionGrantedListener() {
            @Override
            public void onPermissionGranted() {

                // Status "1" or playback skips the Aliyun login and enters with null auth info.
                // For example, status "0" with liveStatus 1 goes through loginAli first.
                if (status.equals("1")||liveStatus==3){ //1老师或liveStatus==3
                    showAuthInfo(null, username, mChannelId, roomId, context, creator, courseId, status, uuid, roomName, liveStatus, roomToken, liveUrl, liveType);
                }else {
                    loginAli(username, mChannelId, roomId, context, creator, courseId, status, uuid, roomName, liveStatus, roomToken, liveUrl, liveType);
                }
            }
        }, new PermissionHelper.OnPermissionDeniedListener() {
            @Override
            public void onPermissionDenied() {
            }
        }, true,"摄像头",permissions);
    }

    /**
     * Reports the room entry with the given role. The subscriber ignores results, errors and
     * completion, so the report's outcome has no effect on anything here.
     */
    private static void statisticsMember(String roomId, int role){
        RetrofitManage.getInstance().enterLive(roomId,role)
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new Subscriber<CallTheRollBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(CallTheRollBean callTheRollBean) {

                    }
                });
    }
    /**
     * 登录阿里云
     */
    private static void loginAli(String userName, String mChannelId, String roomId, Context context, String creator, String courseId, String status, String uuid, String roomName, int liveStatus, String roomToken, String liveUrl, int liveType) {

        // The GET query carries the user name as "user" and the channel id as "room".
        HashMap<String, String> param1 = new HashMap<>();

        param1.put("user", userName);

        param1.put("room", mChannelId);

        String params = AliRtcConstants.GSLB_TEST;
        // The dialog is shown before the request and dismissed on both the error and success
        // paths.
        ProgressDialog progressDialog = showProgressDialog(context);
        AliRtcWebUtils.getInstance().doGet(params, param1, new AliRtcWebUtils.HttpCallBack() {
            @Override
            public void onError(String error) {
                // The callbacks come on OkHttp's thread: the toast, dismiss and entry are posted to
                // the UI thread.
                ThreadUtils.runOnUiThread(() -> {
                    ToastUtil.showToast(context, "阿里云登录失败，失败原因:" + error);
                    progressDialog.dismiss();
                });
            }

            @Override
            public void onSuccess(String data) {
                ThreadUtils.runOnUiThread(() -> {
                    progressDialog.dismiss();
                    // If parsing yields null, the dialog is closed but no activity opens and no
                    // message is shown.
                    RTCAuthInfo rtcAuthInfo = ParserJsonUtils.parserLoginJson(data);
                    if (rtcAuthInfo != null) {
                        showAuthInfo(rtcAuthInfo, userName, mChannelId, roomId, context, creator, courseId, status, uuid, roomName, liveStatus, roomToken, liveUrl, liveType);
                    }
                });
            }
        });

    }
    /**
     * Builds the launch Intent. liveType 1 opens StreamLiveActivity with liveUrl. Any other value,
     * for example 0 or 2, opens LiveActivity with audio flags, uuid and roomToken.
     */
    private static void showAuthInfo(RTCAuthInfo rtcAuthInfo, String mUserName, String mChannelId, String roomId, Context context, String creator, String courseId, String status, String uuid, String roomName, int liveStatus, String roomToken, String liveUrl, int liveType) {
        Bundle bundle = new Bundle();
        Intent intent;
        if (liveType==1){
            intent = new Intent(context, StreamLiveActivity.class);
            bundle.putString("liveUrl", liveUrl);
            bundle.putInt("liveType", liveType);
        }else {
            intent = new Intent(context, LiveActivity.class);
            bundle.putBoolean("audioCapture", true);
            bundle.putBoolean("audioPlay", true);
            bundle.putString("uuid", uuid);
            bundle.putString("roomToken", roomToken);
        }

        // When status is "1", rtcAuthInfo arrives as null from enterRoom anyway, so skipping it
        // loses nothing.
        if (!status.equals("1")){ //若是老师身份则不需要进行登录阿里云 校检用户名
            bundle.putSerializable("rtcAuthInfo", rtcAuthInfo);
        }
        bundle.putString("username", mUserName);
        bundle.putString("roomId", roomId);
        bundle.putString("creator", creator);
        bundle.putString("courseId", courseId);
        bundle.putString("status", status);      //1为老师
        bundle.putInt("liveStatus", liveStatus); //直播状态 3：直播回放
        bundle.putString("roomName", roomName);  //房间名称
        bundle.putString("channel", mChannelId);  //房间号
        // Both activities receive the same shared keys; only the type-specific extras above
        // differ.
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
    /**
     * 展示加载
     */
    private static ProgressDialog showProgressDialog(Context context) {
        // Each entry builds its own dialog with the page it enters from.
        ProgressDialog progressDialog = new ProgressDialog(context);
        // Because it cannot be cancelled, only the HTTP callbacks can close the dialog.
        progressDialog.setCancelAble(false);
        progressDialog.setContent("");
        progressDialog.show();
        return progressDialog;
    }
    
}

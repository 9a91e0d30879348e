/*
 * Runs one fresh-post publish job on a pool thread. The constructor copies the post, builds a
 * local FreshItem carrying the logged-in user's profile, and registers it in the manager's list
 * and map and in the DB cache. run waits one second, skips if already running, checks the network,
 * uploads images once, then publish sends the request. Success removes the task everywhere;
 * failures either retry every ten seconds up to a cap or stop and mark the item failed. Every
 * outcome is reported through sendNotification, and runFlag and mRetrySize are read and written by
 * the pool thread, the delayed callback and the manager.
 */
package com.belnevia.wisedu.campus.manager;

import com.module.basis.system.cache.db.CacheFactory;
import android.content.Intent;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.module.basis.comm.publicclazz.LoginUserInfo;
import com.module.basis.system.boot.BasisApplication;
import com.module.basis.system.manager.thread.ThreadManager;
import com.module.basis.util.string.StringUtil;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.sdk.utils.ListUtils;
import com.module.basis.system.cache.db.DataCacheKeyEnum;
import com.belnevia.wisedu.campus.mvp.base.track.shence.PostSthNewEventProperty;
import com.belnevia.wisedu.campus.mvp.base.track.shence.ShenCeEvent;
import com.belnevia.wisedu.campus.mvp.base.track.shence.ShenCeHelper;
import com.belnevia.wisedu.campus.mvp.model.bean.Circle;
import com.belnevia.wisedu.campus.mvp.model.bean.FreshCustomRes;
import com.belnevia.wisedu.campus.mvp.model.bean.FreshItem;
import com.belnevia.wisedu.plus.api.UserApi;
import com.belnevia.wisedu.plus.base.BaseObserver;
import com.belnevia.wisedu.plus.model.AtPeople;
import com.belnevia.wisedu.plus.model.UserComplete;
import com.belnevia.wisedu.plus.utils.ServiceHelper;
import com.belnevia.wisedu.todayschool.UploadHelper;
import com.belnevia.wisedu.user.bean.PublishResult;
import com.belnevia.wisedu.user.bean.event.BanWordEvent;
import com.belnevia.wisedu.user.bean.event.FreshTipEvent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class PublishFreshTask implements Runnable {

    /**
     * Cap on mRetrySize. Starting from 1, retryPublish schedules at most three reruns (1→2, 2→3,
     * 3→4) before it gives up.
     */
    private static final int MAX_TIME = 4; //重试四次

    /**
     * Set once every image has uploaded, so later reruns skip the upload and reuse uploadImages.
     */
    private boolean uploadImageSuccess = false;
    public  String  content;
    public Circle circle;
    public List<String> images;
    private FreshCustomRes freshCustomRes;
    private List<String> uploadImages = new ArrayList<>();//上传后的地址，没有图片时为空
    /**
     * Key for the manager map, the DB cache row and the task_id in broadcasts.
     */
    public String taskId;//这个标志唯一性

    private String smallVideoUrl;//提交的视频地址

    private List<AtPeople> atUsers;//被@的用户列表，没有则为null
    public FreshItem freshItem;

    /**
     * True while a pass is running; run returns at once if it is set. Each stop path clears it,
     * and so does the delayed rerun before it re-executes.
     */
    public boolean runFlag;
    /**
     * Volatile because the manager sets it through setRetrySize from another thread while pool
     * threads read it.
     */
    private volatile int mRetrySize; //记录已经重试的次数
    private int videoSource; //视频类型
    private String refer;
    private int coinNum;
    private String mediaid;

    public PublishFreshTask() {
    }

    public PublishFreshTask(String content, Circle circle, List<String> images,
                            FreshCustomRes freshCustomRes, String taskId, String smallVideoUrl, List<AtPeople> atUsers, int videoSource, int coinNum, String mediaid) {

        this.content = content;
        this.circle = circle;
        this.images = images;
        this.freshCustomRes = freshCustomRes;
        this.taskId = taskId;
        this.smallVideoUrl = smallVideoUrl;
        this.atUsers = atUsers;
        this.videoSource = videoSource;
        this.coinNum = coinNum;
        this.mediaid = mediaid;
        // creteFreshItem dereferences circle, so a null circle throws here before anything is
        // registered.
        creteFreshItem();
        PublishFreshManager.getInstance().getPublishFreshList().add(0, freshItem);

        // The retry count starts at 1, the same value retryPublish and the manager reset it to.
        mRetrySize = 1;
        PublishFreshManager.getInstance().getPublishFreshTaskMap().put(taskId, this);
        // Persisted under taskId so buildErrorPublishTask can read it back later; it is removed
        // only on success or cancel.
        CacheFactory.addDBCache(DataCacheKeyEnum.publish_fresh,freshItem.taskId,this);
    }

    private void creteFreshItem() {
        // "是" when the custom resource carries a link, otherwise "否"; the value only feeds the
        // analytics event.
        refer = freshCustomRes != null && !TextUtils.isEmpty(freshCustomRes.linkUrl) ? "是" : "否";
        freshItem = new FreshItem();
        freshItem.taskId = taskId;
        freshItem.isLocalImageFlag = true;
        freshItem.circleId = circle.id;
        freshItem.circleName = circle.name;
        freshItem.content = content;
        freshItem.setSmallVideoUrl(smallVideoUrl);
        freshItem.customRes = freshCustomRes;
        freshItem.setRewardCoin(coinNum);
        if (!ListUtils.isEmpty(images)) {
            String urls = "";
            // Joins the local paths with commas, e.g. ["a","b"] gives "a,b"; these are replaced by
            // uploaded URLs on success.
            for (int i = 0; i < images.size(); i++) {
                urls += images.get(i);
                if (i != images.size() - 1) urls += ",";
            }
            freshItem.imgUrls =urls;
        }
        // Display time uses the MM-dd HH:mm pattern, while timeValue keeps epoch milliseconds.
        freshItem.publishTime = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date());
        freshItem.timeValue = System.currentTimeMillis();
        UserComplete userComplete = new UserComplete();
        freshItem.user = userComplete;
        // Without login info the item's user stays an empty UserComplete, which
        // buildErrorPublishTask will not match to the current user.
        LoginUserInfo loginUserInfo = SystemManager.getInstance().getLoginUserInfo();
        if (loginUserInfo != null) {
            userComplete.setGender(loginUserInfo.gender);
            userComplete.setId(loginUserInfo.id);
            userComplete.setImg(loginUserInfo.img);
            userComplete.setName(loginUserInfo.name);
            userComplete.setAlias(loginUserInfo.alias);
            userComplete.setTenant(loginUserInfo.tenant);
            userComplete.setTenantShortName(loginUserInfo.tenantShortName);
            userComplete.setSignature(loginUserInfo.signature);
            userComplete.setUserRole(loginUserInfo.userRole);
        }
    }

    @Override
    public void run() {
        try {
            // Every pass, including reruns, starts after a one-second pause; an interrupt is
            // printed and the pass continues.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Guards against the same task running twice, e.g. a retry from the manager while a pass
        // is still in flight.
        if (runFlag) {
            return;
        }

        runFlag = true;
        // When offline, the task stops with no retry, resets its count, is marked failed (type 1)
        // and reports failure.
        if (!BasisApplication.isNet()) {
            mRetrySize = 1;
            runFlag = false;
            freshItem.setType(1);
            sendNotification(false);
            return;
        }
        if(!ListUtils.isEmpty(images) && !uploadImageSuccess){
            // The pictures go up first; a failed upload is retried as a failed publish is.
            List<String> urls = new UploadHelper().uploadAll(images);
            if (urls == null) {
                retryPublish();
                return;
            }
            uploadImages = urls;
            uploadImageSuccess = true;
        }
        // uploadImages stays empty when the post has no images.
        publish();

    }

    private void publish() {

        // For a video post, the first uploaded entry containing "mp4" becomes the video URL and is
        // removed from the image list, e.g. ["x.jpg","v.mp4"] gives smallUrl "v.mp4" and images
        // ["x.jpg"]. The break right after remove stops the loop before it touches the changed
        // list. If no mp4 is found or no other entry is left, failure is reported without a retry.
        String smallUrl = "";
        //如果有视频，则从上传列表中取出视频的url

        if (!TextUtils.isEmpty(smallVideoUrl)) {
            for (String imgUrl : uploadImages) {
                if (!TextUtils.isEmpty(imgUrl) && imgUrl.contains("mp4")) {
                    smallUrl = imgUrl;
                    uploadImages.remove(imgUrl);
                    break;
                }
            }

            if (TextUtils.isEmpty(smallUrl) || uploadImages.size() < 1) {
                sendNotification(false);
                return;
            }
        }

        // The request carries the uploaded URLs, not the local paths.
        final PublishFreshItem publishFreshItem = new PublishFreshItem(taskId, content, circle.id, uploadImages, freshCustomRes, smallUrl, atUsers,coinNum,mediaid);
        UserApi userApi = ServiceHelper.getInstance().getService(UserApi.class);
        ServiceHelper.getInstance().makeRequest(userApi.publishFresh(publishFreshItem.getPara()), new BaseObserver<PublishResult>(){
            @Override
            public void onNextDo(PublishResult publishResult) {
                // A null result or state "0" or "2" is retried, and "1" is success; any other
                // state takes none of these branches.
                if (publishResult == null) {
                    retryPublish();
                } else if ("2".equals(publishResult.getState()) || "0".equals(publishResult.getState())) {
                    retryPublish();
                } else if ("1".equals(publishResult.getState())) {
                    // On success the item gets the uploaded URLs and the server id, and the task
                    // leaves the list, map and cache before success is reported.
                    freshItem.imgUrls = publishFreshItem.imgUrls;
                    freshItem.freshId = publishResult.getId();
                    PublishFreshManager.getInstance().getPublishFreshList().remove(freshItem);
                    PublishFreshManager.getInstance().getPublishFreshTaskMap().remove(freshItem.taskId);
                    CacheFactory.removewDBCache(DataCacheKeyEnum.publish_fresh,freshItem.taskId);

                    sendNotification(true);

                    // A non-negative score is posted as a tip with an empty message.
                    if(publishResult.getScore()>=0){
                        EventBus.getDefault().post(new FreshTipEvent("",publishResult.getScore()));
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);

                // Server codes arrive inside the message text. "2220,publish_fresh_refused" posts
                // the rest of the message as a tip and stops without a retry and without setting
                // type 1. "1315" posts a BanWordEvent and marks the item failed. Any other error
                // goes to retryPublish.
                String unentifyStr = e.getMessage();
                if(unentifyStr!=null&&unentifyStr.contains("2220,publish_fresh_refused")){
                    String replaceStr = e.getMessage().replace("2220,publish_fresh_refused","");
                    EventBus.getDefault().post(new FreshTipEvent(replaceStr,0));
                    runFlag = false;
                    sendNotification(false);
                }
                else if(unentifyStr!=null&&unentifyStr.contains("1315")){
                    String replaceStr = e.getMessage().replace("1315","");
                    EventBus.getDefault().post(new BanWordEvent(replaceStr));
                    runFlag = false;
                    freshItem.setType(1);
                    sendNotification(false);
                 }else {
                    retryPublish();
                }
            }
        });
    }


    private void retryPublish() {
        // Losing the network during a retry ends the task at once rather than scheduling another
        // pass.
        if (!BasisApplication.isNet()) {
            runFlag = false;
            mRetrySize = 1;
            freshItem.setType(1);
            sendNotification(false);
            return;
        }
        // A count of zero or below is treated as 1 before incrementing, e.g. 0 becomes 2.
        if (mRetrySize < MAX_TIME) {
            mRetrySize = (mRetrySize > 0 ? mRetrySize : 1) + 1;
            // After ten seconds the callback clears runFlag so the rerun's guard passes, then
            // re-executes the whole run, including the one-second pause; finished image uploads
            // are skipped.
            int count = 10 * 1000;
            //10秒重试一次
            UIUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    runFlag = false;
                    ThreadManager.getLongPool().execute(PublishFreshTask.this);
                }
            }, count);
        } else {
            // The cap has been reached, so the item is marked failed and failure is reported.
            runFlag = false;
            freshItem.setType(1);
            sendNotification(false);
        }
    }


    private void sendNotification(boolean isSucess) {

        // The tip event is sent only for a non-empty mediaid; publishFreshByWeb passes "", so web
        // posts get no tip here.
        if(!TextUtils.isEmpty(mediaid)){
            if(isSucess){
                EventBus.getDefault().post(new FreshTipEvent("发布成功",0));
            }else{
                EventBus.getDefault().post(new FreshTipEvent("发布失败",-1));
            }
        }

        // The broadcast always carries task_id, with publish_state 2 for success or 3 for failure;
        // the manager uses the same action for cancel (4).
        Intent intent = new Intent("action.refresh.classmate.circle");
        intent.putExtra("task_id", taskId);

        if (isSucess) {
            //成功 神策统计新鲜事
            ShenCeHelper.track(ShenCeEvent.POST_STH_NEW.getActionName(),
                    new PostSthNewEventProperty(freshItem.circleName,
                            freshItem.circleId,
                            StringUtil.isNotEmpty(freshItem.content),
                            refer,
                            !ListUtils.isEmpty(images) ? images.size() : 0,
                            smallVideoUrl, true,coinNum).toJsonObject());
            intent.putExtra("publish_state", 2);
        } else {
            //失败 神策统计新鲜事
            ShenCeHelper.track(ShenCeEvent.POST_STH_NEW.getActionName(),
                    new PostSthNewEventProperty(freshItem.circleName,
                            freshItem.circleId,
                            StringUtil.isNotEmpty(freshItem.content),
                            refer,
                            !ListUtils.isEmpty(images) ? images.size() : 0,
                            smallVideoUrl, false,coinNum).toJsonObject());
            intent.putExtra("publish_state", 3);
        }

        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(UIUtils.getContext());
        lbm.sendBroadcast(intent);
    }

    public int getRetrySize() {
        return mRetrySize;
    }

    /**
     * The manager calls this with 1 before requeueing a stopped task, restoring the full retry
     * allowance.
     */
    public void setRetrySize(int retrySize) {
        mRetrySize = retrySize;
    }

}

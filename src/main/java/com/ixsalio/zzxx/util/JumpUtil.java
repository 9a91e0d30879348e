/*
 * Collects the app's screen navigation: most methods build an explicit Intent with extras and
 * start the given activity class, while the video and home routes go through ARouter paths. Two
 * course-detail overloads drop the call when isFastClick reports a repeat tap, which relies on one
 * static timestamp shared by every caller. The paid-video route first checks membership over the
 * network, using makeRequest to run Retrofit calls built by create off the main thread and deliver
 * the results back on it. Extra keys are plain strings, and the target screens must read them
 * under the same names.
 */
package com.ixsalio.zzxx.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ixsalio.http.base.BaseActivity;
import com.ixsalio.http.base.BaseObserver;
import com.ixsalio.http.base.BaseResponse;
import com.ixsalio.http.rxjava.RetrofitClient;
import com.ixsalio.zzxx.request.api.MainPageApi;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import zzxx.bean.UserInfoBean1;
import zzxx.db.dao.UserInfoDao;

/**
 * 根据路由跳转界面
 */
public class JumpUtil {
    /**
     * This overload has no fast-click guard; videoId is stored under courseId and id under subId.
     */
    public static void jump2CourseDetailActivity(Context mContext, Class mClass, String videoTitle, int videoId, int id, boolean isFreeStudy) {
        Intent intent = new Intent(mContext, mClass);
        intent.putExtra("courseId", videoId);
        intent.putExtra("subId", id);
        intent.putExtra("isFree", isFreeStudy);
        intent.putExtra("videoTitle", videoTitle);
        mContext.startActivity(intent);
    }

    public static void jump2SearchActivity(Context mContext, Class mClass, int checkPosition) {
        Intent intent = new Intent(mContext, mClass);
        // The position value is sent under the key schoolId.
        intent.putExtra("schoolId", checkPosition);
        mContext.startActivity(intent);
    }

    public static void jump2LearnActivity(Context mContext, Class mClass) {
        Intent intent = new Intent(mContext, mClass);
        mContext.startActivity(intent);
    }

    public static void jump2CollectionActivity(Context mContext, Class mClass, String userType) {
        Intent intent = new Intent(mContext, mClass);
        intent.putExtra("userType", userType);
        mContext.startActivity(intent);
    }

    public static void jump2ClassDataActivity(Context mContext, Class mClass) {
        Intent intent = new Intent(mContext, mClass);
        mContext.startActivity(intent);
    }

    public static void jump2DownloadActivity(Context mContext, Class mClass) {
        Intent intent = new Intent(mContext, mClass);
        mContext.startActivity(intent);
    }

    public static void jump2ScoreActivity(Context mContext, Class mClass) {
        Intent intent = new Intent(mContext, mClass);
        mContext.startActivity(intent);
    }
    public static void jump2MyErrorActivity(Context mContext, Class mClass) {
        Intent intent = new Intent(mContext, mClass);
        mContext.startActivity(intent);
    }

    // 两次点击按钮之间的点击间隔不能少于1000毫秒
    private static final int MIN_DELAY_TIME = 1000;
    // 最后一次点击的时间
    private static long lastClickTime;
    /**
     是否是快速点击
     */
    public static boolean isFastClick() {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        // lastClickTime starts at 0, so the first call sees the whole current epoch time as the
        // gap and returns false.
        if ((curClickTime - lastClickTime) < MIN_DELAY_TIME) {
            flag = true;
        }
        Log.d("TAG", "isFastClick: "+(curClickTime - lastClickTime));
        // The timestamp is updated even for rejected taps, so steady tapping stays blocked: taps
        // at 5000, 5600 and 6400 ms give gaps of 600 and 800, and both later taps are dropped
        // although 6400 is 1400 after the last accepted one. Because the field is static, a tap
        // within a second of any other isFastClick call is also dropped.
        lastClickTime = curClickTime;
        return flag;
    }

    /**
     * grade, term and title are stored under chapterId, sectionId and gradeId respectively, and
     * the receiving screen must use those keys rather than the parameter names.
     */
    public static void jump2CourseDetailActivity(Context mContext, Class mClass, int id, int grade,int term,String title) {
        if(isFastClick())return;
        Intent intent = new Intent(mContext, mClass);
        intent.putExtra("id", id);
        intent.putExtra("chapterId", grade);
        intent.putExtra("sectionId", term);
        intent.putExtra("gradeId", title);
        mContext.startActivity(intent);
    }

    /**
     * Same as the overload above, with schoolId added as one more extra.
     */
    public static void jump2CourseDetailActivity(Context mContext, Class mClass, int id, int grade,int term,String title,int schoolId) {
        if(isFastClick())return;
        Intent intent = new Intent(mContext, mClass);
        intent.putExtra("id", id);
        intent.putExtra("chapterId", grade);
        intent.putExtra("sectionId", term);
        intent.putExtra("gradeId", title);
        intent.putExtra("schoolId", schoolId);
        mContext.startActivity(intent);
    }

    public static void jump2VideoActivity(Context mContext, String playAuth, String videoId, int courseId, int studyId, String chapterId, String sectionId,String gradeId, long studyTime,Integer pressId,boolean hasBuy,String account) {
        // Navigation is immediate when the course is bought or account equals "T" exactly;
        // otherwise the user is fetched first and this method returns at once, with any navigation
        // happening later in the async callback.
        if (!hasBuy && !account.equals("T")){
            // 跳转到视频页之前 先判断一下是否该课程的会员有没有过期
            makeRequest(create(MainPageApi.class)
                    .getUserInfo(), new BaseObserver<UserInfoBean1>() {
                @Override
                protected void onSuccess(UserInfoBean1 user) {

                    if (user != null){
                        int isMember = user.getUser().getIsMember();
                        String userType = user.getUser().getUserType();
                        // The fetched user record is saved locally before the branch, whichever
                        // branch follows.
                        UserInfoDao.getInstence().saveUserInfo(user);
                        // Here the type is compared ignoring case, unlike the account check above;
                        // a "T" type skips both membership checks.
                        if (!TextUtils.isEmpty(userType) && userType.equalsIgnoreCase("T")) {
                            ARouter.getInstance()
                                    .build("/aliYunPlayer/LandscapeVideoActivity")
                                    .withString("playAuth", playAuth)
                                    .withString("videoId", videoId)
                                    .withInt("id", courseId)
                                    .withInt("subId", studyId)
                                    .withString("chapterId", chapterId)
                                    .withString("sectionId", sectionId)
                                    .withString("gradeId", gradeId)
                                    .withLong("videoDuration", studyTime)
                                    .withInt("pressId", pressId).navigation();
                        } else if (isMember == 1) {
                            // An isMember of 1 leads to a second request that asks the server
                            // whether the membership is still valid; a false answer shows the
                            // expiry dialog instead of playing.
                            makeRequest(create(MainPageApi.class)
                                    .isMember(), new BaseObserver<Boolean>() {
                                @Override
                                protected void onSuccess(Boolean success) {
                                    if (success){
                                        ARouter.getInstance()
                                                .build("/aliYunPlayer/LandscapeVideoActivity")
                                                .withString("playAuth", playAuth)
                                                .withString("videoId", videoId)
                                                .withInt("id", courseId)
                                                .withInt("subId", studyId)
                                                .withString("chapterId", chapterId)
                                                .withString("sectionId", sectionId)
                                                .withString("gradeId", gradeId)
                                                .withLong("videoDuration", studyTime)
                                                .withInt("pressId", pressId).navigation();
                                    } else {
                                        DialogUtil.getInstance().getToMemberExpireTips(mContext);
                                    }
                                }

                            });

                        } else if (isMember == 2) {
                            // An isMember of 2 shows the expiry dialog directly; any other value,
                            // like a null user, leads to no navigation and no dialog.
                            DialogUtil.getInstance().getToMemberExpireTips(mContext);
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // Errors only go to BaseObserver's default handling, and no navigation
                    // happens.
                    super.onError(e);
                }
            });
            return;
        }
        // Same route and extras as the two callback branches, so a change to the extras has to be
        // made in all three places.
        ARouter.getInstance()
                .build("/aliYunPlayer/LandscapeVideoActivity")
                .withString("playAuth", playAuth)
                .withString("videoId", videoId)
                .withInt("id", courseId)
                .withInt("subId", studyId)
                .withString("chapterId", chapterId)
                .withString("sectionId", sectionId)
                .withString("gradeId", gradeId)
                .withLong("videoDuration", studyTime)
                .withInt("pressId", pressId).navigation();
    }

    /**
     * The JSON string travels under the key url, alongside the title, id and airStudy flag.
     */
    public static void jump2VideoActivity(Context mContext, Class mClass, String json, String videoTitle, Integer id,boolean isHaveAirStudy) {
        Intent intent = new Intent(mContext, mClass);
        intent.putExtra("url", json);
        intent.putExtra("title", videoTitle);
        intent.putExtra("id", id);
        intent.putExtra("airStudy", isHaveAirStudy);
        mContext.startActivity(intent);
    }

    public static void jumpHomeActivity(Context context, String key, String value) {
        // context is not used; ARouter resolves the route and carries one string extra under the
        // caller's key.
        ARouter.getInstance()
                .build("/Home/HomeActivity")
                .withString(key, value).navigation();
    }

    public static void jump2Mine(BaseActivity context, Class mClass, int checkPosition) {
        Intent intent = new Intent(context, mClass);
        intent.putExtra("checkPosition", checkPosition);
        context.startActivity(intent);
    }

    public static void jumpMainActivity(Context context, Class mClass){
        Intent intent = new Intent(context, mClass);
        // NEW_TASK together with CLEAR_TASK finishes the activities already in the task, so back
        // cannot return to earlier screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    public static <T> void makeRequest(Observable<BaseResponse<T>> observable, BaseObserver<T> baseObserver) {
        CompositeDisposable disposable = new CompositeDisposable();

        // The subscribeOn nearest the source takes effect, so the request runs on an io thread;
        // observeOn delivers onSuccess and onError on the main thread, where the dialogs and
        // navigation in jump2VideoActivity can run.
        Disposable disposable1 = observable
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {

                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(baseObserver);
        disposable.add(disposable1);
    }
  public static <T> T create(Class<T> clazz) {
        // Each call builds a new service proxy from the shared Retrofit instance.
        return RetrofitClient.getInstance().getRetrofit().create(clazz);
    }



}

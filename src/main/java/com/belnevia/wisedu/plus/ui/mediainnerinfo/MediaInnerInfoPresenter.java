/*
 * Loads inner-info items from the local database and the creator's basic info from the media API,
 * and hands the results to the view. Each database read runs on the io scheduler and is delivered
 * on the Android main thread. Results reach the view only while mBaseView is non-null. Database
 * errors go to alertApiErrorMsg.
 */
package com.belnevia.wisedu.plus.ui.mediainnerinfo;

import androidx.annotation.NonNull;

import com.module.basis.util.sp.SPCacheUtil;
import com.belnevia.wisedu.campus.application.MyApplication;
import com.belnevia.wisedu.plus.base.BaseObserver;
import com.belnevia.wisedu.plus.base.BasePresenter;
import com.belnevia.wisedu.plus.model.InnerInfo;
import com.belnevia.wisedu.plus.model.InnerInfoDao;
import com.belnevia.wisedu.plus.model.MediaBasicInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.List;

public class MediaInnerInfoPresenter extends BasePresenter<MediaInnerInfoContract.View> implements MediaInnerInfoContract.Presenter {
    /**
     * The view is stored as mBaseView, which every result callback below reads.
     */
    public MediaInnerInfoPresenter(@NonNull MediaInnerInfoContract.View mediaInnerInfoContactView) {
        mBaseView = mediaInnerInfoContactView;
    }

    @Override
    public void getMediaInnerInfoFromDB(int page, String creatorUserId) {
        Observable.create(new ObservableOnSubscribe<List<InnerInfo>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<List<InnerInfo>> emitter) throws Exception {
                InnerInfoDao innerInfoDao = MyApplication.getApplication().getDaoSession().getInnerInfoDao();
                // The current user id comes from the shared-preferences cache and falls back to an
                // empty string when it is missing.
                String userId = SPCacheUtil.getString("user_id", "");
                // Only rows that match the current user, sender type 2 and this creator are read.
                // Sorting newest first before offset and limit makes each page the next-older
                // block of 20.
                List<InnerInfo> list = innerInfoDao.queryBuilder().where(InnerInfoDao.Properties.UserId.eq(userId), InnerInfoDao.Properties.SenderFromType.eq(2), InnerInfoDao.Properties.CUserId.eq(creatorUserId)).offset(page * 20).limit(20).orderDesc(InnerInfoDao.Properties.TimeValue).distinct().list();

                // Query is newest first; display oldest first
                Collections.reverse(list);
                emitter.onNext(list);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<List<InnerInfo>>() {
            @Override
            public void onNextDo(List<InnerInfo> dbData) {
                // The view may be gone by the time the query finishes, so delivery is skipped when
                // mBaseView is null.
                if (mBaseView != null) {
                    mBaseView.showMediaInnerInfo(dbData);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Database failures are reported through the same error-alert path as API calls.
                alertApiErrorMsg(mBaseView, e);
            }
        });
    }

    @Override
    public void getMediaInnerInfoAllFromDB() {
        Observable.create(new ObservableOnSubscribe<List<InnerInfo>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<List<InnerInfo>> emitter) throws Exception {
                InnerInfoDao innerInfoDao = MyApplication.getApplication().getDaoSession().getInnerInfoDao();
                String userId = SPCacheUtil.getString("user_id", "");
                List<InnerInfo> list = innerInfoDao.queryBuilder().where(InnerInfoDao.Properties.UserId.eq(userId), InnerInfoDao.Properties.SenderFromType.eq(2)).orderDesc(InnerInfoDao.Properties.TimeValue).distinct().list();
                emitter.onNext(list);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<List<InnerInfo>>() {
            @Override
            public void onNextDo(List<InnerInfo> dbData) {
                if (mBaseView != null) {
                    mBaseView.showMediaInnerInfoAll(dbData);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alertApiErrorMsg(mBaseView, e);
            }
        });
    }

    @Override
    public void getMediaBasicInfo(String creatorUserId) {
        // makeRequest runs the API call. This method adds no onError override, so failures are
        // handled by BaseObserver.
        makeRequest(mBaseMediaApi.getMediaBasicInfo(creatorUserId), new BaseObserver<MediaBasicInfo>() {
            @Override
            public void onNextDo(MediaBasicInfo mediaBasicInfo) {
                if (mBaseView != null) {
                    mBaseView.showMediaBasicInfo(mediaBasicInfo);

                }
            }
        });
    }
}

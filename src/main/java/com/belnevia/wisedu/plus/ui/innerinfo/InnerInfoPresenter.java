/*
 * Reads one page of inner messages from the local DAO database on an IO thread and gives it to the
 * view on the main thread. Each page holds up to 20 distinct items for the user id stored in
 * preferences, whose sender type is 0 or 1. Items are read newest first and then reversed, so each
 * page runs from oldest to newest.
 */
package com.belnevia.wisedu.plus.ui.innerinfo;

import androidx.annotation.NonNull;

import com.module.basis.util.sp.SPCacheUtil;
import com.belnevia.wisedu.campus.application.MyApplication;
import com.belnevia.wisedu.plus.base.BaseObserver;
import com.belnevia.wisedu.plus.base.BasePresenter;
import com.belnevia.wisedu.plus.model.InnerInfo;
import com.belnevia.wisedu.plus.model.InnerInfoDao;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.List;

public class InnerInfoPresenter extends BasePresenter<InnerInfoContract.View> implements InnerInfoContract.Presenter {

    public InnerInfoPresenter(@NonNull InnerInfoContract.View view) {
        mBaseView = view;
    }

    @Override
    public void getInnerInfoFromDB(final int pageFromZero) {

        Observable.create(new ObservableOnSubscribe<List<InnerInfo>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<List<InnerInfo>> e) throws Exception {

                InnerInfoDao innerInfoDao = MyApplication.getApplication().getDaoSession().getInnerInfoDao();
                // Rows are filtered by the user id read from the preference cache.
                final String userId = SPCacheUtil.getString("user_id", "");
                // The offset skips the newer pages: page 1 skips the 20 newest items and returns
                // the next 20.
                List<InnerInfo> innerInfoList = innerInfoDao.queryBuilder()
                        .where(InnerInfoDao.Properties.UserId.eq(userId),
                                InnerInfoDao.Properties.SenderFromType.in(0, 1))
                        .offset(pageFromZero * 20)
                        .limit(20)
                        .orderDesc(InnerInfoDao.Properties.TimeValue)
                        .distinct()
                        .list();
                // Turns newest-first into oldest-first to match the fragment's layout, for example
                // times 5,4,3 become 3,4,5.
                Collections.reverse(innerInfoList);
                e.onNext(innerInfoList);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<InnerInfo>>() {
                    @Override
                    public void onNextDo(List<InnerInfo> innerInfoList) {

                        if (mBaseView != null) {
                            mBaseView.showInnerInfo(innerInfoList);
                        }
                    }
                });
    }
}

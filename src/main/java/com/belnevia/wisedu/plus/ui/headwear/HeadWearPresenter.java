/*
 * Drives the head-wear screen by sending user API requests and passing each result to the attached
 * view. Every callback checks that the view reference is not null before using it. Purchase and
 * profile-update calls report a boolean: true from onNextDo, or false after the base error
 * handling runs. The list and statistics calls pass data on and leave errors to BaseObserver.
 * getHeadWearInfo merges three requests into one HeadWearBean, so the screen can fill in user
 * info, owned items and the catalog in a single callback.
 */
package com.belnevia.wisedu.plus.ui.headwear;

import com.module.basis.comm.publicclazz.TopknotVo;
import com.belnevia.wisedu.plus.base.BaseObserver;
import com.belnevia.wisedu.plus.base.BasePresenter;
import com.belnevia.wisedu.plus.model.HeadWearBean;
import com.belnevia.wisedu.plus.model.Statistic;
import com.belnevia.wisedu.plus.model.UserComplete;
import com.belnevia.wisedu.plus.model.Wrapper;
import com.belnevia.wisedu.plus.model.WrapperFun;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function3;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HeadWearPresenter extends BasePresenter<HeadWearContract.View> implements HeadWearContract.Presenter{

    /**
     * The view is kept in the inherited mBaseView field, and every callback below reads that
     * field.
     */
    public HeadWearPresenter(HeadWearContract.View view){
        this.mBaseView=view;
    }

    @Override
    public void userBuyHeadWear(Map<String, String> params) {
        this.makeRequest(mBaseUserApi.userBuyHeadWear(params), new BaseObserver<Object>() {
            @Override
            public void onNextDo(Object o) {
                if (mBaseView != null)
                    mBaseView.showBuyheadWearResult(true);
            }

            // super.onError runs first, so the shared error handling finishes before the view is
            // told the purchase failed.
            @Override
            public void onError(Throwable e) {
                super.onError(e);

                if (mBaseView != null)
                    mBaseView.showBuyheadWearResult(false);
            }
        });
    }

    @Override
    public void getMyTopknotList() {
        this.makeRequest(mBaseUserApi.getMyTopknotList(), new BaseObserver<List<TopknotVo>>() {
            @Override
            public void onNextDo(List<TopknotVo> topknotVos) {
                if (mBaseView != null)
                    mBaseView.showMyTopknotList(topknotVos);
            }
        });
    }

    @Override
    public void getTopknotList(int limits, int offset) {
        this.makeRequest(mBaseUserApi.getTopknotList(limits, offset), new BaseObserver<List<TopknotVo>>() {
            @Override
            public void onNextDo(List<TopknotVo> topknotVos) {
                if (mBaseView != null)
                    mBaseView.showTopknotList(topknotVos);
            }
        });
    }

    @Override
    public void getHeadWearInfo(String userId) {
        // Both topknot requests fall back to this one empty list. If both fail, the bean's two
        // lists are the same instance.
        List<TopknotVo> emptyTopknotVoList = new ArrayList<>(0);
        // zip emits only after each of the three sources has produced an item. onErrorReturnItem
        // turns a failed request into a default: an empty UserComplete or the empty list. That way
        // one failed call still yields a bean instead of cutting off the whole zip. WrapperFun
        // then turns each Wrapper into the type the zipper takes. The catalog request asks for
        // limit 21 at offset 0.
        Observable.zip(
                mBaseUserApi.getUserInfo(userId).onErrorReturnItem(new Wrapper<>(new UserComplete())).map(new WrapperFun<UserComplete>()),
                mBaseUserApi.getMyTopknotList().onErrorReturnItem(new Wrapper<>(emptyTopknotVoList)).map(new WrapperFun<>()),
                mBaseUserApi.getTopknotList(21, 0).onErrorReturnItem(new Wrapper<>(emptyTopknotVoList)).map(new WrapperFun<>()),
                new Function3<UserComplete, List<TopknotVo>, List<TopknotVo>, HeadWearBean>() {
                    @Override
                    public HeadWearBean apply(UserComplete userComplete, List<TopknotVo> topknotVoList, List<TopknotVo> topknotVos) throws Exception {
                        HeadWearBean bean = new HeadWearBean();
                        bean.setUserComplete(userComplete);
                        bean.setMyList(topknotVoList);
                        bean.setList(topknotVos);
                        return bean;
                    }
                }
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HeadWearBean>() {
                    // Unlike the other methods, this subscription does not go through makeRequest.
                    // Its threads are set right here: the work runs on io and the result arrives
                    // on the main thread.
                    @Override
                    public void onNextDo(HeadWearBean headWearBean) {
                        if (mBaseView != null)
                            mBaseView.showHeadWearInfo(headWearBean);
                    }
                });
    }

    @Override
    public void getUserStatisc(String userId) {
        // The statistics for the given user are passed straight to the view. There is no failure
        // callback beyond BaseObserver's default.
        this.makeRequest(mBaseUserApi.getStatistic(userId), new BaseObserver<Statistic>() {
            @Override
            public void onNextDo(Statistic statistic) {
                if (mBaseView != null)
                    mBaseView.showUserStatics(statistic);
            }
        });
    }

    @Override
    public void updateUserInfo(Map<String, String> params) {
        this.makeRequest(mBaseUserApi.updateUserInfo(params), new BaseObserver<Object>() {
            @Override
            public void onNextDo(Object o) {
                if (mBaseView != null)
                    mBaseView.showUpdateResult(true);
            }

            // As with the purchase flow, the base handler runs before the view gets false.
            @Override
            public void onError(Throwable e) {
                super.onError(e);

                if (mBaseView != null)
                    mBaseView.showUpdateResult(false);
            }
        });
    }

}

/*
 * Connects the classmate-circle screen to the user API. Each method sends one request and passes
 * the result to the matching show method on the view, skipping the callback if the view reference
 * has become null. getClassmateCircleData joins three requests into one ClassmateCircleBean, and
 * each source falls back to an empty value on error so that one failed request does not fail the
 * combined screen. getReplyMsg reports a failure to the view as a null reply. The view is stored
 * in mBaseView by the constructor and read by every callback.
 */
package com.belnevia.wisedu.user.classmate;

import com.belnevia.wisedu.campus.mvp.model.bean.FreshItem;
import com.belnevia.wisedu.campus.mvp.model.bean.TopCircle;
import com.belnevia.wisedu.plus.base.BaseObserver;
import com.belnevia.wisedu.plus.base.BasePresenter;
import com.belnevia.wisedu.plus.model.Wrapper;
import com.belnevia.wisedu.plus.model.WrapperFun;
import com.belnevia.wisedu.user.bean.ClassmateCircleBean;
import com.belnevia.wisedu.user.bean.ReplyMsgBean;
import com.belnevia.wisedu.user.bean.UserHotListVo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function3;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ClassmateCirclePresenter extends BasePresenter<ClassmateCircleContract.View> implements ClassmateCircleContract.Presenter {

    public ClassmateCirclePresenter(ClassmateCircleContract.View view) {
        mBaseView = view;
    }

    @Override
    public void getHotList() {
        // Passing false asks for the current hot list; getYesterdayHotList below makes the same
        // call with true.
        makeRequest(mBaseUserApi.getUserHotList(false), new BaseObserver<UserHotListVo>() {
            @Override
            public void onNextDo(UserHotListVo userVo) {
                if (mBaseView != null) {
                    mBaseView.showHotList(userVo);
                }
            }
        });
    }

    @Override
    public void getYesterdayHotList() {
        makeRequest(mBaseUserApi.getUserHotList(true), new BaseObserver<UserHotListVo>() {
            @Override
            public void onNextDo(UserHotListVo userVo) {
                if (mBaseView != null){
                    mBaseView.showYesterdayHotList(userVo);
                }
            }
        });
    }

    @Override
    public void getFreshList(int limits, long timeValue) {
        makeRequest(mBaseUserApi.getFreshList(limits, timeValue), new BaseObserver<List<FreshItem>>() {
            @Override
            public void onNextDo(List<FreshItem> freshItems) {
                if (mBaseView != null) {
                    mBaseView.showFreshList(freshItems);
                }
            }
        });
    }

    @Override
    public void getClassmateCircleData(int limits, long timeValue) {
        // One zero-capacity list serves as the error fallback for both fresh-list sources, so on
        // failure both fields of the bean point to this same instance.
        final List<FreshItem> emptyFreshItem = new ArrayList<>(0);
        // onErrorReturnItem turns an error from this source into a single fallback item followed
        // by completion, so zip still gets one value from it and the other two results are not
        // lost.
        Observable<Wrapper<TopCircle>> circleListOb = mBaseUserApi.getCircleList().onErrorReturnItem(new Wrapper<>(new TopCircle()));
        Observable<Wrapper<List<FreshItem>>> topFreshListOb = mBaseUserApi.getTopFreshList().onErrorReturnItem(new Wrapper<>(emptyFreshItem));
        Observable<Wrapper<List<FreshItem>>> freshListOb = mBaseUserApi.getFreshList(limits, timeValue).onErrorReturnItem(new Wrapper<>(emptyFreshItem));

        // zip waits for one item from each mapped source and combines them in argument order. Each
        // WrapperFun turns a Wrapper into the payload type that the zip function expects. An error
        // thrown during that mapping is not covered by the fallbacks above, because they sit
        // upstream of map.
        Observable.zip(circleListOb.map(new WrapperFun<TopCircle>()),
                topFreshListOb.map(new WrapperFun<List<FreshItem>>()),
                freshListOb.map(new WrapperFun<List<FreshItem>>()),
                new Function3<TopCircle, List<FreshItem>, List<FreshItem>,
                        ClassmateCircleBean>() {

                    @Override
                    public ClassmateCircleBean apply(TopCircle topCircle, List<FreshItem> topFreshList,
                                                         List<FreshItem> freshList) throws Exception {
                        ClassmateCircleBean bean = new ClassmateCircleBean();
                        bean.setTopCircle(topCircle);
                        bean.setTopCircleList(topFreshList);
                        bean.setFreshItemList(freshList);
                        return bean;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ClassmateCircleBean>() {
                    @Override
                    public void onNextDo(ClassmateCircleBean classmateCircleBean) {
                        if (mBaseView != null) {
                            mBaseView.showClassmateCircleData(classmateCircleBean);
                        }
                    }
                });
    }

    @Override
    public void getCollect(final int position, String freshId, final String toggle) {
        final HashMap<String, String> map = new HashMap<>(2);
        map.put("freshId", freshId);
        map.put("toggle", toggle);
        makeRequest(mBaseUserApi.collect(map), new BaseObserver<Object>() {
            @Override
            public void onNextDo(Object o) {
                if (mBaseView != null) {
                    mBaseView.showCollect(position,toggle);
                }
            }
        });
    }

    @Override
    public void delFresh(final int position, String freshId) {
        final HashMap<String, String> map = new HashMap<>(1);
        map.put("freshId", freshId);
        makeRequest(mBaseUserApi.deleteFresh(map), new BaseObserver<Object>() {
            @Override
            public void onNextDo(Object o) {
                if (mBaseView != null) {
                    mBaseView.showDelFresh(position);
                }
            }
        });
    }

    @Override
    public void reportFresh(String freshId, String reportContent) {
        final HashMap<String, String> map = new HashMap<>(2);
        map.put("freshId", freshId);
        map.put("reportContent", reportContent);
        makeRequest(mBaseUserApi.reportFresh(map), new BaseObserver<Object>() {
            @Override
            public void onNextDo(Object o) {
                if (mBaseView != null) {
                    mBaseView.showReportFresh();
                }
            }
        });
    }

    @Override
    public void getReplyMsg() {
        makeRequest(mBaseUserApi.getReplyMsg(), new BaseObserver<ReplyMsgBean>() {
            @Override
            public void onNextDo(ReplyMsgBean replyMsgBean) {
                if (mBaseView != null){
                    mBaseView.showFreshReply(replyMsgBean);
                }
            }
            // After the base error handling, the view is still called with null, so it must accept
            // a null reply and treat it as "no data".
            @Override
            public void onError(Throwable t) {
                super.onError(t);
                if(mBaseView!= null){
                    mBaseView.showFreshReply(null);
                }
            }
        });
    }

}

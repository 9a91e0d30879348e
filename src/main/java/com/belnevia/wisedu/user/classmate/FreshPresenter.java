/*
 * Loads one post's detail for a view. getFreshDetail asks the server for the consult detail by id
 * and passes mBaseView's showFreshDetail either the result with an empty message or null with an
 * error message.
 */
package com.belnevia.wisedu.user.classmate;

import com.belnevia.wisedu.plus.base.BasePresente;
import com.ixsalio.http.model.ConsultDetailBean;
import com.ixsalio.http.rxjava.RetrofitManage;
import com.ixsalio.http.rxjava.TransformUtils;

import java.util.Map;

import rx.Subscriber;

/**
 * 帖子的详情页面
 */
public class FreshPresenter extends BasePresente<FreshContract.View> implements FreshContract.Presenter{

    public FreshPresenter(FreshContract.View mBaseView) {
        this.mBaseView = mBaseView;
    }

    @Override
    public void getFreshDetail(String id) {
        // A null id never reaches the network; the view gets null at once, with a fixed message.
        if (id != null) {
            try {
                // TransformUtils.defaultSchedulers picks the threads for the request and its
                // callbacks before subscribing.
                RetrofitManage.getInstance().getConsultDetailById(id)
                        .compose(TransformUtils.defaultSchedulers())
                        .subscribe(new Subscriber<ConsultDetailBean>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Each callback checks mBaseView, so a result that arrives while
                                // the view reference is null is dropped.
                                if (mBaseView != null) {
                                    mBaseView.showFreshDetail(null,e.getMessage());
                                }
                            }

                            @Override
                            public void onNext(ConsultDetailBean consultDetailBean) {
                                if (mBaseView != null) {
                                    mBaseView.showFreshDetail(consultDetailBean,"");
                                }
                            }
                        });
            } catch (Exception e) {
            }
        } else {
            if (mBaseView != null) {
                mBaseView.showFreshDetail(null,"对不起，没有该新闻");
            }
        }
    }

    @Override
    public void topFresh(Map<String, Object> params) {
    }

}

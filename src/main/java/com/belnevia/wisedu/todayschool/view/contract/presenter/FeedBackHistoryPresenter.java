/*
 * Loads one page of a user's feedback history and opens a detail activity for a chosen row. The
 * list request goes through the shared Retrofit client, and each emitted bean is passed to the
 * view. Completion and errors produce no view call. Opening a detail puts the row into an Intent
 * and starts FeedBackDetailActivity from the view, cast to its activity.
 */
package com.belnevia.wisedu.todayschool.view.contract.presenter;

import android.content.Intent;

import com.belnevia.widget.utils.permission.ActivityUtils;
import com.belnevia.wisedu.plus.base.BasePresente;
import com.belnevia.wisedu.todayschool.view.activity.FeedBackDetailActivity;
import com.belnevia.wisedu.todayschool.view.activity.FeedBackHistoryActivity;
import com.belnevia.wisedu.todayschool.view.contract.contract.FeedBackHistoryContract;
import com.ixsalio.http.model.FeedHistoryBean;
import com.ixsalio.http.rxjava.RetrofitManage;
import com.ixsalio.http.rxjava.TransformUtils;

import rx.Subscriber;

public class FeedBackHistoryPresenter extends BasePresente<FeedBackHistoryContract.View> implements FeedBackHistoryContract.Presenter {
    public FeedBackHistoryPresenter(FeedBackHistoryContract.View mBaseView) {
        this.mBaseView = mBaseView;
    }

    @Override
    public void getFeedBackList(String userId, int page, int pageSize) {
        // page and pageSize are sent as given; this method neither checks nor adjusts them.
        RetrofitManage.getInstance().getHistoryFeedBack(userId,page,pageSize)
                .compose(TransformUtils.<FeedHistoryBean>defaultSchedulers())
                .subscribe(new Subscriber<FeedHistoryBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(FeedHistoryBean bean) {
                        mBaseView.showFeedBackList(bean);
                    }
                });

    }

    @Override
    public void gotoDetail(FeedHistoryBean.RowsBean bean) {
        try {
            Intent intent = new Intent();
            // For this putExtra call to compile, RowsBean must be Parcelable or Serializable.
            // "feedBean" is the only extra set on the Intent.
            intent.putExtra("feedBean", bean);
            // The cast needs mBaseView to be a FeedBackHistoryActivity. If it is not, the
            // ClassCastException is caught below and only its stack trace is printed, so no screen
            // opens.
            intent.setClass((FeedBackHistoryActivity) mBaseView, FeedBackDetailActivity.class);
            ActivityUtils.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

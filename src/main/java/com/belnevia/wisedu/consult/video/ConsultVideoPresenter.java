/*
 * Fetches the videos recommended beside one consult video and passes the list to the view. The
 * request goes through makeRequest from the base class, and the answer lands in the observer
 * below.
 */
package com.belnevia.wisedu.consult.video;

import androidx.annotation.NonNull;

import com.belnevia.wisedu.campus.mvp.model.bean.FreshItem;
import com.belnevia.wisedu.plus.base.BaseObserver;
import com.belnevia.wisedu.plus.base.BasePresenter;

import java.util.List;

/**
 * 资讯视频详情页的推荐视频列表
 */
public class ConsultVideoPresenter extends BasePresenter<ConsultVideoContract.View> implements ConsultVideoContract.Presenter {

    public ConsultVideoPresenter(@NonNull ConsultVideoContract.View view) {
        // Stores the view in the base class field, which is the field the request callback reads.
        mBaseView = view;
    }

    @Override
    public void getConsultVideoList(String freshId) {
        makeRequest(mBaseUserApi.getConsultVideoList(freshId), new BaseObserver<List<FreshItem>>() {
            @Override
            public void onNextDo(List<FreshItem> list) {
                // The view is read when the answer arrives, not when the request starts. If the
                // field is null by then, the list is dropped.
                if (mBaseView != null) {
                    mBaseView.showConsultVideoList(list);
                }
            }
        });
    }
}

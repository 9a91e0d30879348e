/*
 * Loads one page of the learning record and deletes single entries. Each action is one call on the
 * mine-page API, and its decoded result is forwarded to the attached view.
 */
package com.ixsalio.zzxx.mvp.presenter;

import com.ixsalio.http.base.BaseObserver;
import com.ixsalio.http.mvp.BasePresenter;
import com.ixsalio.zzxx.mvp.contract.LearnRecordContract;
import com.ixsalio.zzxx.request.api.MinePageApi;

import zzxx.bean.LearnRecordBean;
import zzxx.bean.LoginBean;

public class LearnRecordContractPresent extends BasePresenter<LearnRecordContract.View> implements LearnRecordContract.Presenter {

    private MinePageApi minePageApi;

    public LearnRecordContractPresent() {
        minePageApi = create(MinePageApi.class);
    }

    @Override
    public void getLearnRecord(int page) {
        makeRequest(minePageApi.getLearnRecord(page), new BaseObserver<LearnRecordBean>() {
            @Override
            protected void onSuccess(LearnRecordBean learnRecordBean) {
                getView().onLearnRecord(learnRecordBean);
            }
        });
    }

    @Override
    public void deleteLearnRecord(String id) {
        // The delete reply is decoded as a LoginBean, but none of its contents are used. The view
        // only hears that the delete succeeded, so any reload of the list is left to the view.
        makeRequest(minePageApi.deleteLearnRecord(id), new BaseObserver<LoginBean>() {
            @Override
            protected void onSuccess(LoginBean loginBean) {
                getView().onDeleteLearnRecord();
            }
        });
    }
}

/*
 * Asks the mine-page API for the user's integral list and hands the decoded IntegralListBean
 * straight to the attached view through onUpdateUserIntegral. The API proxy is built once in the
 * constructor with the base presenter's create method and is reused for every request.
 */
package com.ixsalio.zzxx.mvp.presenter;

import com.google.gson.Gson;
import com.ixsalio.http.base.BaseObserver;
import com.ixsalio.http.mvp.BasePresenter;
import com.ixsalio.zzxx.mvp.contract.IntegralContract;
import com.ixsalio.zzxx.request.api.MinePageApi;

import zzxx.bean.IntegralListBean;

public class IntegralPresent extends BasePresenter<IntegralContract.View> implements IntegralContract.Presenter {

    private final MinePageApi minePageApi;

    public IntegralPresent() {
        minePageApi = create(MinePageApi.class);
    }

    @Override
    public void getUserIntegral() {
        makeRequest(minePageApi.getIntegral(), new BaseObserver<IntegralListBean>() {
            @Override
            protected void onSuccess(IntegralListBean integralListBean) {
                Gson gson = new Gson();
                getView().onUpdateUserIntegral(integralListBean);
            }

        });
    }
}

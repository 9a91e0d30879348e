/*
 * Fetches pages of completed tasks for DoneFragment through AmpApi and passes each result's
 * QueryDoneTask to the view. The API client and task host URL are cached at construction and
 * re-read whenever the current host URL differs from the cached one.
 */
package com.belnevia.wisedu.plus.ui.transaction.done;

import androidx.annotation.NonNull;
import android.text.TextUtils;

import com.belnevia.wisedu.campus.manager.SystemManager;
import com.belnevia.wisedu.campus.mvp.model.bean.TenantInfo;
import com.belnevia.wisedu.plus.api.AmpApi;
import com.belnevia.wisedu.plus.base.BaseObserver;
import com.belnevia.wisedu.plus.base.BasePresenter;
import com.belnevia.wisedu.plus.model.DataQueryDoneTask;
import com.belnevia.wisedu.plus.ui.transaction.TransUtils;
import com.belnevia.wisedu.plus.utils.LogUtils;

class DonePresenter extends BasePresenter<DoneContract.View> implements DoneContract.Presenter {

    private TenantInfo tenantInfo;
    private AmpApi ampApi;
    private String taskHostUrl;

    DonePresenter(@NonNull DoneContract.View baseView) {
        mBaseView = baseView;
        tenantInfo = SystemManager.getInstance().getTenantInfo();
        ampApi = TransUtils.getAmpApi();
        taskHostUrl = TransUtils.getTaskHostUrl();
    }

    @Override
    public void getDoneTask(int page) {
        if(mBaseView != null) {
            // A changed host URL means another tenant is now signed in, so all three cached values
            // are re-read before the request; otherwise the old client would be used.
            if (!taskHostUrl.equals(TransUtils.getTaskHostUrl())) { // A租户登录切换B租户，导致域名变化，需要重新初始化'我发起的'成员变量
                tenantInfo = SystemManager.getInstance().getTenantInfo();
                ampApi = TransUtils.getAmpApi();
                taskHostUrl = TransUtils.getTaskHostUrl();
                LogUtils.d("TransPresenter", "A租户登录切换B租户，导致域名变化，需要重新初始化'我发起的'成员变量");
            }

            // No API client could be obtained, so the view is told instead of a request being
            // made.
            if (ampApi == null) {
                mBaseView.showTaskUrlError();
            } else {
                // Page size is fixed at 20, which DoneFragment relies on for its page arithmetic
                // and its load-more cutoff.
                makeAmpRequest(ampApi.getDoneTask(page, 20), new BaseObserver<DataQueryDoneTask>() {
                    @Override
                    public void onNextDo(DataQueryDoneTask dataQueryDoneTask) {
                        if(mBaseView != null) {
                            mBaseView.showDoneTask(dataQueryDoneTask.getQueryDoneTask());
                        }
                    }
                });
            }
        }
    }

    /************************************内部方法****************************************/

    String getFullFormUrl(String formUrl) {
        // 判断是否为http
        if (!TextUtils.isEmpty(formUrl) && !formUrl.startsWith("http")) {
            return taskHostUrl + formUrl;
        }

        return formUrl;
    }
}

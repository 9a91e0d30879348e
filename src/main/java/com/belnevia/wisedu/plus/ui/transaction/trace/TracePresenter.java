/*
 * Loads pages of process traces for the trace view, choosing the endpoint by the tenant's join
 * type. The constructor caches the tenant info, API client and task host URL. Each getProcessTrace
 * call first compares the cached URL with the current one and re-reads all three when they differ,
 * as after switching tenants. Results go to the view on success; a missing API client is reported
 * through showTaskUrlError instead.
 */
package com.belnevia.wisedu.plus.ui.transaction.trace;

import androidx.annotation.NonNull;

import com.belnevia.wisedu.campus.manager.SystemManager;
import com.belnevia.wisedu.campus.mvp.model.bean.TenantInfo;
import com.belnevia.wisedu.plus.api.AmpApi;
import com.belnevia.wisedu.plus.base.BaseObserver;
import com.belnevia.wisedu.plus.base.BasePresenter;
import com.belnevia.wisedu.plus.model.DataQueryProcessTrace;
import com.belnevia.wisedu.plus.model.ProcessTracePublic;
import com.belnevia.wisedu.plus.model.QueryPageRows;
import com.belnevia.wisedu.plus.ui.transaction.TransUtils;
import com.belnevia.wisedu.plus.utils.LogUtils;

import java.util.HashMap;

class TracePresenter extends BasePresenter<TraceContract.View> implements TraceContract.Presenter {
    private AmpApi ampApi;
    private TenantInfo tenantInfo;
    private String taskHostUrl;


    TracePresenter(@NonNull TraceContract.View view) {
        mBaseView = view;
        tenantInfo = SystemManager.getInstance().getTenantInfo();
        ampApi = TransUtils.getAmpApi();
        taskHostUrl = TransUtils.getTaskHostUrl();
    }

    @Override
    public void getProcessTrace(int page) {
        // No request is made while no view is attached.
        if (mBaseView != null) {
            // A租户切换B租户，导致域名变化
            if (!taskHostUrl.equals(TransUtils.getTaskHostUrl())) {
                tenantInfo = SystemManager.getInstance().getTenantInfo();
                ampApi = TransUtils.getAmpApi();
                taskHostUrl = TransUtils.getTaskHostUrl();
                LogUtils.d("TransPresenter", "A租户登录切换B租户，导致域名变化，需要重新初始化'我发起的'成员变量");
            }
            if (ampApi == null) {
                mBaseView.showTaskUrlError();
            } else if ("CLOUD".equals(tenantInfo.joinType)) {
                HashMap<String,String> param = new HashMap<>();
                param.put("pageSize",String.valueOf(20));
                param.put("pageNumber",String.valueOf(page));
                makeAmpRequest(ampApi.getProcessTrackPublic(param),
                        new BaseObserver<QueryPageRows<ProcessTracePublic>>(){
                            @Override
                            public void onNextDo(QueryPageRows<ProcessTracePublic> processTraceQueryPageRows) {
                                // The view is checked again on delivery, because the response
                                // arrives some time after the request was made.
                                if (mBaseView != null) {
                                    mBaseView.showProcessTracePublic(processTraceQueryPageRows);
                                }
                            }
                        });
            } else {
                // Other tenants pass page and size directly and get back a wrapper whose
                // queryProcessTrack holds the page.
                makeAmpRequest(ampApi.getProcessTrack(page, 20),
                        new BaseObserver<DataQueryProcessTrace>() {
                            @Override
                            public void onNextDo(DataQueryProcessTrace dataQueryProcessTrace) {
                                if (mBaseView != null) {
                                    mBaseView.showProcessTrace(dataQueryProcessTrace.getQueryProcessTrack());
                                }
                            }
                        });
            }
        }
    }
}

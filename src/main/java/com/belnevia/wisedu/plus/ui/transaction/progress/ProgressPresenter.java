/*
 * Loads the handling comments of a process instance for ProgressFragment and picks one of two
 * AmpApi endpoints by the tenant's join type. Like the done-task presenter, it caches the tenant
 * info, API client and task host URL, and refreshes all three when the current host URL no longer
 * matches.
 */
package com.belnevia.wisedu.plus.ui.transaction.progress;

import androidx.annotation.NonNull;

import com.belnevia.wisedu.campus.manager.SystemManager;
import com.belnevia.wisedu.campus.mvp.model.bean.TenantInfo;
import com.belnevia.wisedu.plus.api.AmpApi;
import com.belnevia.wisedu.plus.base.BaseObserver;
import com.belnevia.wisedu.plus.base.BasePresenter;
import com.belnevia.wisedu.plus.model.CommentPublic;
import com.belnevia.wisedu.plus.model.DataShowComments;
import com.belnevia.wisedu.plus.model.QueryPageRows;
import com.belnevia.wisedu.plus.ui.transaction.TransUtils;
import com.belnevia.wisedu.plus.utils.LogUtils;

import java.util.HashMap;

class ProgressPresenter extends BasePresenter<ProgressContract.View> implements ProgressContract.Presenter {

    private TenantInfo tenantInfo;
    private AmpApi ampApi;
    private String taskHostUrl;

    ProgressPresenter(@NonNull ProgressContract.View baseView) {
        mBaseView = baseView;
        tenantInfo = SystemManager.getInstance().getTenantInfo();
        ampApi = TransUtils.getAmpApi();
        taskHostUrl = TransUtils.getTaskHostUrl();
    }

    @Override
    public void getComments(String appId, String processInstanceId) {
        if(mBaseView != null) {
            // A changed host URL means the signed-in tenant changed; tenantInfo must be re-read
            // too, because it selects the endpoint below.
            if (!taskHostUrl.equals(TransUtils.getTaskHostUrl())) {  // A租户登录切换B租户，导致域名变化，需要重新初始化'办理进度'成员变量
                tenantInfo = SystemManager.getInstance().getTenantInfo();
                ampApi = TransUtils.getAmpApi();
                taskHostUrl = TransUtils.getTaskHostUrl();
                LogUtils.d("TransPresenter", "A租户登录切换B租户，导致域名变化，需要重新初始化'办理进度'成员变量");
            }

            // No client is available, so the view is told instead of a request being made.
            if (ampApi == null) {
                mBaseView.showTaskUrlError();
            } else {
                // Putting the constant first makes a null joinType fall through to the non-cloud
                // endpoint.
                if ("CLOUD".equals(tenantInfo.joinType)) {  // 公有云接口
                    // The cloud endpoint takes its ids as named parameters, with the process
                    // instance id sent as flowInstanceId.
                    HashMap<String, String> params = new HashMap<>();
                    params.put("appId", appId);
                    params.put("flowInstanceId", processInstanceId);

                    // The cloud response is already a page of CommentPublic rows, which the view
                    // converts itself.
                    makeAmpRequest(ampApi.getCommentsPublic(params), new BaseObserver<QueryPageRows<CommentPublic>>() {
                        @Override
                        public void onNextDo(QueryPageRows<CommentPublic> showCommentsPublic) {
                            if(mBaseView != null) {
                                mBaseView.showCommentsPublic(showCommentsPublic);
                            }
                        }
                    });
                } else {
                    // The other endpoint takes the ids positionally and wraps the page in
                    // DataShowComments, which is unwrapped here before delivery.
                    makeAmpRequest(ampApi.getComments(appId, processInstanceId), new BaseObserver<DataShowComments>() {
                        @Override
                        public void onNextDo(DataShowComments dataShowComments) {
                            if(mBaseView != null) {
                                mBaseView.showComments(dataShowComments.getShowComments());
                            }
                        }
                    });
                }
            }
        }
    }
}

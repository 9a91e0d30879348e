package com.belnevia.wisedu.plus.ui.transaction.trans;

import androidx.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belnevia.wisedu.campus.manager.SystemManager;
import com.belnevia.wisedu.campus.mvp.model.bean.TenantInfo;
import com.belnevia.wisedu.plus.api.AmpApi;
import com.belnevia.wisedu.plus.base.BaseObserver;
import com.belnevia.wisedu.plus.base.BasePresenter;
import com.belnevia.wisedu.plus.model.DataQueryTodoTask;
import com.belnevia.wisedu.plus.model.QueryPageRows;
import com.belnevia.wisedu.plus.model.TodoTaskPublic;
import com.belnevia.wisedu.plus.ui.transaction.TransUtils;
import com.belnevia.wisedu.plus.utils.LogUtils;

import java.util.HashMap;

public class TransPresenter extends BasePresenter<TransContract.View> implements TransContract.Presenter {

    private AmpApi ampApi;
    private TenantInfo tenantInfo;
    private String taskHostUrl;

    public TransPresenter(@NonNull TransContract.View mView) {
        mBaseView = mView;
        // Tenant, API and host are captured here and re-read in getTodoTask whenever the host
        // changes.
        tenantInfo = SystemManager.getInstance().getTenantInfo();
        ampApi = TransUtils.getAmpApi();
        taskHostUrl = TransUtils.getTaskHostUrl();
    }

    @Override
    public void getTodoTask(int page, int pageSize) {
        // No request is made once the view is detached.
        if (mBaseView != null) {
            // 域名变化时重新获取租户信息和Api
            if (!taskHostUrl.equals(TransUtils.getTaskHostUrl())) {
                tenantInfo = SystemManager.getInstance().getTenantInfo();
                ampApi = TransUtils.getAmpApi();
                taskHostUrl = TransUtils.getTaskHostUrl();
                LogUtils.d("TransPresenter", "A租户登录切换B租户，导致域名变化，需要重新初始化'事务列表'成员变量");
            }

            // Api为空则取消请求，显示服务不可用
            if (ampApi == null) {
                mBaseView.showTaskUrlError();
            } else {
                if ("CLOUD".equals(tenantInfo.joinType)) {
                    HashMap<String, String> todoTaskRequest = new HashMap<>();
                    todoTaskRequest.put("pageSize", String.valueOf(pageSize));
                    todoTaskRequest.put("pageNumber", String.valueOf(page));
                    // 使用AMP-API接口
                    makeAmpRequest(ampApi.getTodoTaskPublic(todoTaskRequest), new BaseObserver<Object>() {
                        @Override
                        public void onNextDo(Object mObject) {
                            // The body arrives untyped, so it is written back to JSON and read
                            // again as typed page rows.
                            Gson gson = new Gson();
                            // 将响应结果转换为Json字符串
                            String json = gson.toJson(mObject);
                            // An empty or "{}" body is passed on as null, which the view treats as
                            // an empty list.
                            if (!TextUtils.isEmpty(json) && !"{}".equals(json)) {
                                QueryPageRows<TodoTaskPublic> dataQueryTodoTask = gson.fromJson(json, new TypeToken<QueryPageRows<TodoTaskPublic>>() {
                                }.getType());

                                // The view may have been detached while the request was in flight.
                                if (mBaseView != null) {
                                    mBaseView.showTodoTaskPublic(dataQueryTodoTask);
                                }
                            } else {
                                if (mBaseView != null) {
                                    mBaseView.showTodoTaskPublic(null);
                                }
                            }
                        }
                    });
                } else {
                    // 使用AMP-API接口
                    makeAmpRequest(ampApi.getTodoTask(page, pageSize), new BaseObserver<DataQueryTodoTask>() {
                        @Override
                        public void onNextDo(DataQueryTodoTask mDataQueryTodoTask) {
                            if (mBaseView != null) {
                                // A null inner result is handled by showTodoTask as an empty list.
                                mBaseView.showTodoTask(mDataQueryTodoTask.getQueryTodoTask());
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * 检查一下地址是否以http开头，如果不是，需要追加域名；
     * @return  返回拼接之后完整的地址
     */
    String getFullFormUrl(String formUrl) {
        //以http或https开头的做完整的url处理
        if (!TextUtils.isEmpty(formUrl) && !formUrl.startsWith("http")) {
            // Relative paths get the host prefixed. For example, "/form/1" becomes taskHostUrl +
            // "/form/1". The "http" prefix test also matches "https", and null or empty values are
            // returned unchanged.
            formUrl = taskHostUrl + formUrl;
        }
        return formUrl;
    }
}
